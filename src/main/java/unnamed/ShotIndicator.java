package unnamed;

/**
 * Which shot of a multi-shot layout is taken next.
 */
public class ShotIndicator {
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }
}
