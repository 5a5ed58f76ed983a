package unnamed;

import android.content.Context;

/** Stand-in for an ad service launcher: the app names no service, so nothing is started. */
public class ServiceLauncher {
    public static void launch(Context context, int mode) {
    }

    public static void stop() {
    }
}
