package unnamed;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service: events are only written to the log, nothing is sent. */
public class AnalyticsHelper {
    public static void logEvent(Context context, String name) {
        Log.d("AnalyticsHelper", "event " + name);
    }
}
