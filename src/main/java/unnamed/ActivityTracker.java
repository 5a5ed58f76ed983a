/*
 * Holds one shared list to which activities are added in call order, duplicates included.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the activities that registered themselves. */
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }
}
