package unnamed;

import android.graphics.Color;

/** The editor's theme and colour. */
public class ThemeConfig {
    public static int currentTheme = 0;

    /** A colour from its text, or white when the text is blank or no colour. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }
}
