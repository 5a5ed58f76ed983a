package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CameraController2 {
    public Camera camera;
    private Activity activity;
    private boolean previewing;
    private CameraManager2 cameraInfo;
    private Camera.Size previewSize;
    private Callback callback;
    private List<Callback> items = new ArrayList<Callback>();
    private int cameraId  = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private float aspectRatio = 1.7777f;

    public CameraController2 () {
        previewing = false;
    }

    public CameraController2 (Activity activity, CameraManager2 cameraInfo, Callback callback, int viewportWidth, int viewportHeight) {
        previewing = false;

        this.activity = activity;
        this.cameraInfo = cameraInfo;
        this.callback = callback;
    }

    /**
     * Clears the preview callback before stopping and releasing, so no frame callback arrives for
     * a released camera. The field is nulled even when already null, so repeated calls are
     * harmless.
     */
    private void releaseCamera () {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        camera = null;
    }

    public void onSizeChanged(int width, int height) {
    }

    public boolean isFrontFacing() {
        CameraManager2.CameraInfo info = new CameraManager2.CameraInfo();
        cameraInfo.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public void close() {
        releaseCamera();
    }

    /**
     * Releases any open camera, then advances cameraId cyclically; with 2 cameras, id 1 becomes 0.
     * With zero cameras the modulo throws, which is caught, and the id stays unchanged.
     */
    public void switchCamera(int width, int height) {
        if (camera != null) {
            releaseCamera();
        }

        try {
            cameraId = (cameraId + 1) % cameraInfo.getNumberOfCameras();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAspectRatio(int width, int height, float aspectRatio) {
        if (camera != null) {
            releaseCamera();
        }

        // Rounds to two decimals, e.g. 1.7777 becomes 1.78.
        this.aspectRatio = Math.round(aspectRatio * 100f) / 100f;
    }

    /**
     * Requires an open camera. The requested mode is stored even when unsupported, but is applied
     * only if the device lists it.
     */
    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;

        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();

        if (flashModes != null && flashModes.contains(this.flashMode)) {
            parameters.setFlashMode(this.flashMode);
        }


        // A rejected parameter set is only logged, so the stored flashMode may not match the
        // device state.
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            Log.e("CameraLoader", e.toString());
        }
    }

    public String getFlashMode() {
        return flashMode;
    }

}
