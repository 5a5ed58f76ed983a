/*
 * Drives a single android.hardware.Camera: it opens the camera, picks a preview size for a target
 * aspect ratio, sets the display orientation, switches between cameras and sets the flash. Every
 * path that reopens the camera, namely switchCamera and setAspectRatio, first calls close and then
 * onSizeChanged. onSizeChanged opens camera cameraId, configures it, hands it to the callback,
 * starts the preview and registers this controller with CameraConfig2. close releases the camera
 * and calls CameraConfig2.refresh. setFlashMode works on the camera that onSizeChanged opened.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraController2 {
    public Camera camera;
    private Activity activity;
    private boolean previewing;
    private CameraManager2 cameraInfo;
    private Camera.Size previewSize;
    private Callback callback;
    private List<Callback> items = new ArrayList<Callback>();
    /**
     * The back-facing camera is opened first. switchCamera changes this id, and every later reopen
     * uses the new id.
     */
    private int cameraId  = Camera.CameraInfo.CAMERA_FACING_BACK;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * The target width/height ratio, roughly 16:9. setAspectRatio rounds later values to two
     * decimals.
     */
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

    public void close() {
        if (camera != null) {
            // Clearing the preview callback first stops frames from being delivered while the
            // camera is stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        camera = null;
        previewing = false;
        CameraConfig2.refresh();
    }

    /**
     * Opens the current camera with the widest preview size of the aspect ratio (else the widest),
     * hands it to the renderer and starts the preview.
     */
    public void onSizeChanged(int width, int height) {
        close();
        camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = new ArrayList<Camera.Size>(parameters.getSupportedPreviewSizes());
        Collections.sort(sizes, new SizeComparators.DescendingWidthComparator());
        previewSize = sizes.get(0);
        for (Camera.Size size : sizes) {
            // The match tolerance is 0.05. With the target 1.78, a 1920x1080 size (ratio 1.7778)
            // matches and a 1440x1080 size (ratio 1.333) does not. If nothing matches, the widest
            // size picked above is kept.
            if (Math.abs((float) size.width / size.height - aspectRatio) < 0.05f) {
                previewSize = size;
                break;
            }
        }
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        camera.setParameters(parameters);
        CameraManager2.CameraInfo info = new CameraManager2.CameraInfo();
        cameraInfo.getCameraInfo(cameraId, info);
        // A front camera's orientation is mirrored, so it is subtracted from 360. An orientation
        // of 270 gives 90, and 0 gives 360 % 360 = 0, which keeps the value in 0..359.
        camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - info.orientation) % 360 : info.orientation);
        callback.setUpCamera(camera);
        camera.startPreview();
        previewing = true;
        CameraConfig2.setHolder(this);
    }

    public boolean isFrontFacing() {
        CameraManager2.CameraInfo info = new CameraManager2.CameraInfo();
        cameraInfo.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Releases any open camera, advances cameraId cyclically (with 2 cameras, id 1 becomes 0) and
     * opens that camera.
     * With zero cameras the modulo throws, which is caught, and the id stays unchanged.
     */
    public void switchCamera(int width, int height) {
        if (camera != null) {
            close();
        }

        try {
            cameraId = (cameraId + 1) % cameraInfo.getNumberOfCameras();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onSizeChanged(width, height);
    }

    public void setAspectRatio(int width, int height, float aspectRatio) {
        if (camera != null) {
            close();
        }

        // Rounds to two decimals: 1.7777 becomes round(177.77) / 100 = 1.78, which is still within
        // the 0.05 tolerance of 16:9 sizes.
        this.aspectRatio = Math.round(aspectRatio * 100f) / 100f;
        onSizeChanged(width, height);
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;

        // Needs a camera already opened by onSizeChanged, because it reads that camera's
        // parameters.
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();

        // A mode the camera does not support is still stored and returned by getFlashMode, but it
        // is not applied.
        if (flashModes != null && flashModes.contains(this.flashMode)) {
            parameters.setFlashMode(this.flashMode);
        }


        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            // A failure to apply the parameters is only logged. The stored flashMode keeps the new
            // value anyway.
            Log.e("CameraLoader", e.toString());
        }
    }

    public String getFlashMode() {
        return flashMode;
    }

}
