package unnamed;

import android.app.Application;

/** Stand-in for an outside SDK's set-up: loads nothing. */
public class SdkLoader {
    private static final SdkLoader instance = new SdkLoader();

    public static SdkLoader getInstance() {
        return instance;
    }

    public void init(Application application) {
    }
}
