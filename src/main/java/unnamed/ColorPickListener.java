package unnamed;

/**
 * A picked colour. Its users name the one callback three ways; a picker calls
 * onColorChanged, which hands on to whichever of the three the listener overrides.
 */
public interface ColorPickListener {
    public default void onColorChanged(int color) {
        onColorPick(color);
    }

    public default void onColorPick(int color) {
        onColorPicked(color);
    }

    public default void onColorPicked(int color) {
    }
}
