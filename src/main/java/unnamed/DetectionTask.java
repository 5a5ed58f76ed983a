package unnamed;

/**
 * Overlay task of the camera screen; the screen only stops and releases it.
 */
public class DetectionTask {
    public void release() {
    }

    public void stop() {
        release();
    }
}
