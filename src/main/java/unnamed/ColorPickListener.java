package unnamed;

/**
 * A picked colour.
 */
public interface ColorPickListener {
    void onColorChanged(int color);
}
