package unnamed;

import android.support.v4.app.FragmentActivity;

/** The app's screens: support-library fragments. */
public class BaseActivity extends FragmentActivity {
}
