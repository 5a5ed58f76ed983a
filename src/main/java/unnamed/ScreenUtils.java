/*
 * Reads the screen size and converts between dp and pixels with the display density.
 */
package unnamed;

import android.content.Context;

/** Screen sizes and dp/px conversions. */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel before the cast truncates: 3dp at density 1.5 is
        // 4.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Height of the sticker panel under the editor. */
    public static int getPanelHeight(Context context) {
        // 200dp, so 400px at density 2.
        return dpToPx(context, 200);
    }
}
