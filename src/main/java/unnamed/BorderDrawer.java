/*
 * Builds the list of collage layouts for a shape once, in the constructor: ONE_SINGLE first, then
 * each CameraModeType whose name ends in _SQUARE for SQUARE or ONETOONE, or in _RECTANGLE for
 * every other shape, all with one cell ratio.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage layouts offered for a shape: square cells for SQUARE, 3:4 cells otherwise.
 */
public class BorderDrawer {
    public enum ShapeType {
        ONETOONE, THREETOFOUR, SQUARE, RECTANGLE, FULLSCREEN, MIRROR, FISHEYE
    }

    private final List<FilterItem> items = new ArrayList<>();

    public BorderDrawer(ShapeType shape) {
        boolean square = shape == ShapeType.SQUARE || shape == ShapeType.ONETOONE;
        // Either shape yields six items, ONE_SINGLE plus five layouts; THIN_MIRROR matches neither
        // suffix and is never offered.
        float ratio = square ? 1f : 4f / 3;
        items.add(new FilterItem(CameraController.CameraModeType.ONE_SINGLE, ratio));
        for (CameraController.CameraModeType mode : CameraController.CameraModeType.values()) {
            if (mode.name().endsWith(square ? "_SQUARE" : "_RECTANGLE")) {
                items.add(new FilterItem(mode, ratio));
            }
        }
    }

    public List<FilterItem> getItems() {
        return items;
    }

    public FilterItem getItem(int index) {
        return items.get(index);
    }
}
