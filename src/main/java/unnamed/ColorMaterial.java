/*
 * Material holding one color int, set raw or resolved from a color resource id.
 */
package unnamed;

public class ColorMaterial extends Material {
    private int color;
    public int getColor() {
        return color;
    }

    /**
     * Needs setContext first, because getResources returns null without a Context and this call
     * then throws.
     */
    public void setColorRes(int color) {
        this.color = getResources().getColor(color);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
