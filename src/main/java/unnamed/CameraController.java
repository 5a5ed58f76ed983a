package unnamed;

/**
 * Collage layout of the camera: the preview size and the layout type, and from it the number of
 * shots a capture takes.
 */
public class CameraController {
    public enum CameraModeType {
        ONE_SINGLE, THIN_MIRROR,
        TWO_BOTTOM_SMALL_SQUARE, TWO_BOTTOM_SMALL_RECTANGLE,
        THREE_LEFT_SQUARE, THREE_TOP_SQUARE, THREE_LEFT_RECTANGLE, THREE_TOP_RECTANGLE,
        THREE_LEFTTBOTTOM_SMALL_SQUARE, THREE_LEFTTBOTTOM_SMALL_RECTANGLE,
        FOUR_RIGHTTOP_SMALL_SQUARE, FOUR_RIGHTTOP_SMALL_RECTANGLE
    }

    private int width;
    private int height;
    private CameraModeType mode = CameraModeType.ONE_SINGLE;

    public void setup(int width, int height, CameraModeType mode) {
        this.width = width;
        this.height = height;
        this.mode = mode == null ? CameraModeType.ONE_SINGLE : mode;
    }

    /**
     * Shots of the current layout: 1 for a single picture, else the number of cells.
     */
    public int getFrameCount() {
        String name = mode.name();
        return name.startsWith("FOUR") ? 4 : name.startsWith("THREE") ? 3 : name.startsWith("TWO") ? 2 : 1;
    }
}
