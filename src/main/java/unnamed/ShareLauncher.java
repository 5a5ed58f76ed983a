/*
 * Shares a plain-text store link, built from this app's package name, through the system chooser
 * with no title.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Shares the app: its store page, through the system chooser. */
public class ShareLauncher {
    private final Activity activity;

    public ShareLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link uses the running app's package name, so no id is fixed in code.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
