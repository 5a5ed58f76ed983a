/*
 * Paints its background in the current colour and passes that colour to the listener only when
 * confirm is called, never from setColor alone.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** Shows the colour being picked; confirm reports it. */
public class ColorPickerView extends View {
    private ColorPickListener listener;
    private int color;

    public ColorPickerView(Context context, int color) {
        super(context);
        // Going through setColor keeps the stored colour and the painted background in step from
        // the start.
        setColor(color);
        setMinimumHeight(200);
    }

    public void setOnColorChangedListener(ColorPickListener l) {
        listener = l;
    }

    public void setAlphaSliderVisible(boolean visible) {
    }

    public void setHexValueEnabled(boolean enabled) {
    }

    public void setColor(int color) {
        this.color = color;
        setBackgroundColor(color);
    }

    /**
     * Without a listener the confirmation is dropped.
     */
    public void confirm() {
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }
}
