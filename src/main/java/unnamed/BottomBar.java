package unnamed;

/**
 * Border helper of the camera screen; the screen only releases it.
 */
public class BottomBar {
    public void release() {
    }
}
