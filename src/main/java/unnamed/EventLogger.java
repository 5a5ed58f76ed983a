/*
 * Each method writes one debug-level log line under the tag EventLogger, made of the event kind, a
 * space and the given name.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service: events are only written to the log, nothing is sent. */
public class EventLogger {
    private static final String TAG = "EventLogger";

    public static void logClick(Context context, String name) {
        Log.d(TAG, "click " + name);
    }

    public static void logScreenOpen(Context context, String name) {
        Log.d(TAG, "screen " + name);
    }

    public static void logAction(Context context, String name) {
        Log.d(TAG, "action " + name);
    }

    public static void logVisit(Context context, String name) {
        Log.d(TAG, "visit " + name);
    }

    public static void logEventFlagged(Context context, String name, boolean flag) {
        // The flag is appended as true or false, e.g. "event share true".
        Log.d(TAG, "event " + name + " " + flag);
    }
}
