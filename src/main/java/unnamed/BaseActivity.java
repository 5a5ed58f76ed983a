package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/** The app's screens: support-library fragments. */
public class BaseActivity extends FragmentActivity {
    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    public FragmentManager getDialogManager() {
        return getSupportFragmentManager();
    }
}
