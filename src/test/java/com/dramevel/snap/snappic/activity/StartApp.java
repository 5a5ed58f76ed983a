package com.dramevel.snap.snappic.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start command (README), not a test: surefire's default run leaves it out; run it with
 * {@code mvn -q -B test -Dtest=StartApp}. It starts the Application and the launcher as a phone does,
 * runs the main looper for 10 s, following each screen that the shown one starts, and prints the
 * shown activity with the ids and texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = launch(intent);
        ActivityController<? extends Activity> left = null;
        for (int ms = 100; ms <= 10000; ms += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(shown.get()).getNextStartedActivity();
            if (next != null) {
                System.out.print(ms + " ms: ");
                left = shown.pause().stop();
                shown = launch(next);
            }
            if (left != null && left.get().isFinishing()) {
                System.out.println(ms + " ms: finished " + left.get().getClass().getName());
                left.destroy();
                left = null;
            }
        }
        Activity activity = shown.get();
        System.out.println("Shown: " + activity.getClass().getName());
        print(activity, activity.getWindow().getDecorView());
    }

    private ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        System.out.println("Start: " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private void print(Activity activity, View view) {
        if (!view.isShown()) {
            return;
        }
        boolean named = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f;
        if (named || view instanceof TextView) {
            String id = named ? activity.getResources().getResourceEntryName(view.getId()) : "-";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + id + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(activity, group.getChildAt(i));
            }
        }
    }
}
