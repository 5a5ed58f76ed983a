/*
 * Paints itself with a top-to-bottom gradient through the given colours and builds a fresh
 * gradient drawable on each request.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Shows a gradient between two colours and hands it out as a drawable. */
public class GradientPickerView extends View {
    private final int[] colors;

    public GradientPickerView(Context context, int[] colors) {
        super(context);
        // Cloned so later changes to the caller's array do not alter the gradient.
        this.colors = colors.clone();
        setMinimumHeight(200);
        reset();
    }

    public Drawable getGradientDrawable() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    public void reset() {
        setBackground(getGradientDrawable());
    }
}
