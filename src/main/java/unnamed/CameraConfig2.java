/*
 * Mirrors the camera held by a registered CameraController2 into a static field: setHolder stores
 * the holder and copies its camera, and refresh must be called again whenever the holder's camera
 * changes, since getCamera returns only the last copied value.
 */
package unnamed;

import android.hardware.Camera;

/**
 * Static access to the camera that the screen's CameraController2 holds open.
 */
public class CameraConfig2 {
    private static final CameraConfig2 instance = new CameraConfig2();
    private static CameraController2 holder;
    private static Camera camera;
    private int width;
    private int height;

    public static CameraConfig2 getInstance() {
        return instance;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    static void setHolder(CameraController2 cameraHolder) {
        holder = cameraHolder;
        refresh();
    }

    public static void refresh() {
        camera = holder == null ? null : holder.camera;
    }

    public static Camera getCamera() {
        return camera;
    }
}
