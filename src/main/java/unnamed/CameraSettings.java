/*
 * Keeps the front-camera choice and reads the shot interval from CameraPreferences' shared store,
 * defaulting to false and 0 seconds, and holds an output Uri in a static field for the life of the
 * process.
 */
package unnamed;

import android.net.Uri;

/**
 * Camera settings shared with CameraPreferences' store.
 */
public class CameraSettings {
    private static Uri outputUri;

    public static boolean isFrontCamera() {
        return CameraPreferences.prefs().getBoolean("frontCamera", false);
    }

    public static void setFrontCamera(boolean front) {
        CameraPreferences.prefs().edit().putBoolean("frontCamera", front).apply();
    }

    public static float getShotInterval() {
        return CameraPreferences.prefs().getFloat("shotInterval", 0);
    }

    public static void setOutputUri(Uri uri) {
        outputUri = uri;
    }
}
