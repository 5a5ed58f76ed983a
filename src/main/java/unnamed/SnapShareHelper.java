/*
 * Decides from a stored preference value whether to show the rate-and-share dialog, and opens this
 * app's Play Store page for that dialog's rate action.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import java.util.HashMap;

public class SnapShareHelper {

    public static void openPlayStore(Context context) {
        try {
            String packageName = context.getPackageName();
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            context.startActivity(playStoreIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Play Store installed on device", Toast.LENGTH_SHORT).show();
        }
    }

    // The stored flag alternates between 1 and 0; the dialog is shown only when it reads 1.
    public void updateShareState(BaseActivity activity, final boolean useAltIcon) {
        // Trace: null writes 1; 1 schedules the dialog and writes 0; 0 writes 1 again. A 100
        // stored by the dialog matches no branch, so nothing happens. A non-numeric value makes
        // parseInt throw NumberFormatException.
        String shareState = FileUtils.readPref(activity, SnapShareDialog.PREF_NAME, SnapShareDialog.SHARE_COUNT_KEY);
        HashMap<String, String> map;
        if (shareState == null || Integer.parseInt(shareState) == 0) {
            map = new HashMap<>();
            map.put(SnapShareDialog.SHARE_COUNT_KEY, String.valueOf(1));
            FileUtils.savePrefs(activity, SnapShareDialog.PREF_NAME, map);
        } else if (Integer.parseInt(shareState) == 1) {
            // The dialog appears one second later, and only if the activity is not finishing by
            // then.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!activity.isFinishing()) {
                        showShareDialog(activity, useAltIcon);
                    }
                }
            }, 1000);
            map = new HashMap<>();
            map.put(SnapShareDialog.SHARE_COUNT_KEY, String.valueOf(0));
            FileUtils.savePrefs(activity, SnapShareDialog.PREF_NAME, map);
        }
    }

    public void showShareDialog(BaseActivity activity, boolean useAltIcon) {
        SnapShareDialog shareDialog = new SnapShareDialog();
        shareDialog.setUseAltIcon(useAltIcon);
        // Showing a fragment after the state is saved would throw IllegalStateException, so the
        // dialog is skipped in that case.
        if (activity != null && !activity.getSupportFragmentManager().isStateSaved()) {
            shareDialog.show(activity.getSupportFragmentManager(), SnapShareDialog.class.getName());
        }
    }
}
