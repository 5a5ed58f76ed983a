package unnamed;

/**
 * The styles that the lib text panels set on their TextFixedView.
 */
public class TextStyles {
    public enum UnderlineStyle {NONE, SINGLE, DOUBLE, DASHED}

    public enum Align {LEFT, CENTER, RIGHT}

    public enum ShadowPosition {NONE, TOP, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM}
}
