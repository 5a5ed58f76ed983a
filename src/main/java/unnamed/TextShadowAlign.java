package unnamed;

/**
 * The underline and shadow styles that the text panels set on their TextFixedView; TextDrawer
 * keeps a text's state in these.
 */
public class TextShadowAlign {
    public enum UnderlinesStyle {NONE, SINGLE, DOUBLE, DASHED}

    public enum ShadowLayer {NONE, TOP, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM}
}
