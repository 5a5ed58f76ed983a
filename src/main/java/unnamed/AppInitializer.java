package unnamed;

import android.content.Context;

/** Stand-in for the ad and SDK set-up: nothing is loaded; start marks it started, init marks the app ready. */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        AppContext.setEnabled(true);
    }

    public static void initialize(Context context) {
        instance.init(context);
    }

    public static void start(Context context) {
        AppContext.initialized = true;
    }
}
