package unnamed;

/**
 * Overlay task of the camera screen; the screen only releases it.
 */
public class DetectionTask {
    public void release() {
    }
}
