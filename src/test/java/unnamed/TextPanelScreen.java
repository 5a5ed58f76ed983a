/*
 * Sets up a Robolectric activity, stacks a text view over its editing panel in a vertical layout,
 * and drives drags and clicks on them. Each helper that changes the UI idles the main looper
 * afterwards, so posted work has run before the test checks anything. Views passed to show must be
 * made with the activity from start.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;

/** Test helper: a screen that shows a text view above the panel that edits it. */
public class TextPanelScreen {
    public static Activity start() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void show(View text, View panel) {
        // The text view's context is cast to Activity, so it must be created with one.
        LinearLayout root = new LinearLayout(text.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(text, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        root.addView(panel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((Activity) text.getContext()).setContentView(root);
        shadowOf(getMainLooper()).idle();
    }

    /** Drags a colour strip sideways by dx pixels and lets it settle. */
    public static void drag(View strip, float dx) {
        // A strip 200 wide with dx 50 is pressed at x 100 and released at x 150.
        float x = strip.getWidth() / 2f, y = strip.getHeight() / 2f;
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
