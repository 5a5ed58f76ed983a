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
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int progressToOffset(Context context, int progress) {
        return dpToPx(context, progress);
    }

    public static int adjustHeight(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int toPixels(Context context, float px) {
        return px2dip(context, px);
    }

    public static int toPx(Context context, float px) {
        return px2dip(context, px);
    }

    public static int dimenToPx(Context context, float px) {
        return px2dip(context, px);
    }

    /** Height of the sticker panel under the editor. */
    public static int getPanelHeight(Context context) {
        return dpToPx(context, 200);
    }

    public static int getBottomBarHeight(Context context) {
        return getPanelHeight(context);
    }
}
