package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the ad web page's service hooks: nothing is loaded or reported. */
public class WebViewHelper {
    public static void openInBrowser(Activity activity) {
    }

    public static void clearCookies(Activity activity) {
    }

    public static void loadWeb(Activity activity) {
    }

    public static void handleUrl(Activity activity, String url) {
    }

    public static void onFinish(Activity activity) {
    }

    /** The page may always be left. */
    public static boolean onBackPressed(Activity activity) {
        return true;
    }

    public static void onCreate(Activity activity, Bundle bundle) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
