package unnamed;

/**
 * The styles that the instatextview panels set on their TextFixedView and TextFixedView3;
 * TextDrawer keeps a text's state in these.
 */
public class TextShadowAlign {
    public enum UnderlinesStyle {NONE, SINGLE, DOUBLE, DASHED}

    public enum TextAlign {LEFT, CENTER, RIGHT}

    public enum Horizontal {LEFT, CENTER, RIGHT}

    public enum ShadowLayer {NONE, TOP, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM}
}
