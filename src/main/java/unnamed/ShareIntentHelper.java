package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/** Shares a saved picture with another app. */
public class ShareIntentHelper {
    private static Intent imageIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Lets the user choose the app; nothing happens before the picture is saved. */
    public static void share(Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            activity.startActivity(Intent.createChooser(imageIntent(uri), null));
        } catch (ActivityNotFoundException e) {
        }
    }

    /** Shares with the given app when it is installed, else (and for a blank name) lets the user choose. */
    public static void shareTo(Activity activity, String packageName, Uri uri) {
        if (uri == null) {
            return;
        }
        if (TextUtils.isEmpty(packageName) || !isInstalled(activity, packageName)) {
            share(activity, uri);
            return;
        }
        Intent intent = imageIntent(uri);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            share(activity, uri);
        }
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
