/*
 * Asks for a set of permissions and calls a listener once they are all granted. checkPermissions
 * must run first, since it stores the names and the request code. Before it runs the list is
 * empty, so hasPermissions returns true. handleResult takes the activity's permission result and
 * calls onGranted only when the code matches and no result is a denial.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Asks for a set of permissions and reports when all are granted; a blank name is no permission. */
public class PermissionHelper {
    private final Activity activity;
    private String[] permissions = new String[0];
    private int requestCode;
    private ResultListener resultListener;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void checkPermissions(String[] perms, int requestCode) {
        List<String> named = new ArrayList<>();
        for (String perm : perms) {
            if (!TextUtils.isEmpty(perm)) {
                named.add(perm);
            }
        }
        // TextUtils.isEmpty drops null and empty names alike, so a blank entry is never sent to
        // the system.
        this.permissions = named.toArray(new String[0]);
        this.requestCode = requestCode;
    }

    public boolean hasPermissions() {
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result for another request code, or one that arrives with no listener set, is ignored.
        if (requestCode != this.requestCode || resultListener == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        resultListener.onGranted(requestCode);
    }

    public interface ResultListener {
        void onGranted(int requestCode);
    }
}
