package unnamed;

/**
 * A border resource of FxBorderView; its tag picks the range of the inner margin.
 */
public class BorderRes extends Resource {
    private String tag;

    public BorderRes(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
