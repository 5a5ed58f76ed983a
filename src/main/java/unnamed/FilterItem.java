package unnamed;

/**
 * A collage layout of the border popup: its layout type and preview aspect ratio.
 */
public class FilterItem {
    private final CameraController.CameraModeType cameraMode;
    private final float aspectRatio;

    public FilterItem(CameraController.CameraModeType cameraMode, float aspectRatio) {
        this.cameraMode = cameraMode;
        this.aspectRatio = aspectRatio;
    }

    /**
     * Layout thumbnails have no asset; the grid shows its placeholder.
     */
    public String getAssetPath() {
        return null;
    }

    public CameraController.CameraModeType getCameraMode() {
        return cameraMode;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
