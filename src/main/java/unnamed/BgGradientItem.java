/*
 * Stores the colours, orientation and corner radius of a gradient background and turns them into a
 * new GradientDrawable on each createDrawable call, so a later setter change affects only
 * drawables made afterwards.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

/** A background preset made of a two-colour gradient. */
public class BgGradientItem extends Material {
    private int[] colors;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private int radius;

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public GradientDrawable createDrawable() {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
