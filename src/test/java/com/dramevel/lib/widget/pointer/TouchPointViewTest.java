/*
 * Robolectric test of TouchPointView's drag handling: with no listener set the view does not
 * consume touches, and once a listener is set, each move reports the touch point clamped to the
 * view's 200x100 bounds.
 */
package com.dramevel.lib.widget.pointer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchPointViewTest {

    @Test
    public void pointFollowsADragAndStaysWithinTheView() {
        TouchPointView view = new TouchPointView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 100);
        // Without a listener, ACTION_DOWN returns false.
        assertFalse(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 50)));

        final float[] reported = new float[2];
        view.setListener(new TouchPointView.PositionListener() {
            @Override
            public void onPositionChanged(float x, float y) {
                reported[0] = x;
                reported[1] = y;
            }
        });
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 50));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 60));
        // A move inside the bounds is reported unchanged.
        assertArrayEquals(new float[]{130, 60}, reported, 0f);
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 500, -20));
        // A move to (500, -20) is clamped to (200, 0), the view's right edge and top.
        assertArrayEquals(new float[]{200, 0}, reported, 0f);
    }

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }
}
