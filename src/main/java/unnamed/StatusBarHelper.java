package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public class StatusBarHelper {
    /** Draws the status bar transparent over the screen's own background. */
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
