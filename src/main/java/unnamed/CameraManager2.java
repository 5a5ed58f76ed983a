/*
 * Wraps the static calls of android.hardware.Camera: it counts cameras and copies the facing and
 * orientation of one camera into its own CameraInfo, so callers need not touch Camera.CameraInfo.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;

/**
 * The device's cameras, through android.hardware.Camera.
 */
public class CameraManager2 {
    public static class CameraInfo {
        public int facing;
        public int orientation;
    }

    public CameraManager2(Context context) {
    }

    /**
     * False on a device with no camera.
     */
    public boolean isAvailable() {
        return getNumberOfCameras() > 0;
    }

    public void start() {
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public void getCameraInfo(int cameraId, CameraInfo out) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        out.facing = info.facing;
        out.orientation = info.orientation;
    }
}
