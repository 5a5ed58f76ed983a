/*
 * Robolectric tests for the sticker library's screens: a cover screen that closes itself after
 * AAct.DELAY_MS, a test screen whose launch button shows the snow view and starts AActivity for a
 * result, and the snow view's animation. The main looper only advances when a test idles it, so
 * timed callbacks run only as the test moves the clock. Work that logs the ad screen's errors
 * needs real time to pass, so that test sleeps between idles.
 */
package com.dorviria.stickerlibs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;

import com.camera.koo.kaka.R;
import com.dorviria.stickerlibs.snowingview.widgets.SnowingView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppContext;
import unnamed.Constants;

@RunWith(RobolectricTestRunner.class)
public class StickerLibsScreensTest {

    @Test
    public void coverClosesItselfAfterItsDelayAndIgnoresBack() {
        AAct cover = Robolectric.buildActivity(AAct.class).setup().get();
        cover.onBackPressed();
        // Back is pressed first, and half the delay later the cover is still open, so back neither
        // closes it nor cuts the wait short.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AAct.DELAY_MS / 2));
        assertFalse(cover.isFinishing());
        // The second half brings the clock to the full delay, and the cover finishes itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AAct.DELAY_MS / 2));
        assertTrue(cover.isFinishing());
    }

    @Test
    public void testScreenLaunchesTheColouredAdScreenWhichClosesOnBack() throws Exception {
        AActivity.DTestA test = Robolectric.buildActivity(AActivity.DTestA.class).setup().get();
        SnowingView snow = test.findViewById(Constants.ViewIds.SNOW_VIEW);
        test.findViewById(Constants.ViewIds.LAUNCH_BUTTON).performClick();
        assertEquals(View.VISIBLE, snow.getVisibility());
        // Once shown, the snow view holds 40 flakes.
        assertEquals(40, snow.flakes.length);
        ShadowActivity.IntentForResult started = shadowOf(test).getNextStartedActivityForResult();
        // The ad screen is started for a result with request code 111, which this test expects.
        assertEquals(111, started.requestCode);
        assertEquals(AActivity.class.getName(), started.intent.getComponent().getClassName());

        AActivity ad = Robolectric.buildActivity(AActivity.class, started.intent).setup().get();
        assertEquals(Color.WHITE, ((ColorDrawable) ad.findViewById(R.id.u0).getBackground()).getColor());
        List<ShadowLog.LogItem> errors = null;
        // Polls up to 100 times, 10 ms apart (about a second of real time), until at least two
        // error logs under the AActivity tag exist; idling alone is not enough for them to appear.
        for (int i = 0; i < 100 && (errors == null || errors.size() < 2); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
            errors = ShadowLog.getLogsForTag("AActivity");
        }
        // The two error logs must arrive in this order.
        assertEquals("3", errors.get(0).msg);
        assertEquals("No fill", errors.get(1).msg);
        assertFalse(ad.isFinishing());
        // Back closes the ad screen and leaves the result as RESULT_CANCELED.
        ad.onBackPressed();
        assertTrue(ad.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ad).getResultCode());

        // With AppContext disabled, the three remaining buttons are clicked, and AppContext must
        // still report ready afterwards.
        AppContext.setEnabled(false);
        test.findViewById(R.id.wx).performClick();
        test.findViewById(R.id.wy).performClick();
        test.findViewById(R.id.ww).performClick();
        assertTrue(AppContext.isReady());
    }

    @Test
    public void snowMovesWhileShownAndStopsWhenHidden() throws Exception {
        AActivity.DTestA test = Robolectric.buildActivity(AActivity.DTestA.class).setup().get();
        SnowingView snow = test.findViewById(Constants.ViewIds.SNOW_VIEW);
        // A 10x10 canvas is enough, since only the draw calls matter for moving the flakes.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        float before = snow.flakes[0].getY();
        // Three draws 50 ms apart give the animation real elapsed time, so the first flake's y
        // must change by more than 0.01.
        for (int i = 0; i < 3; i++) {
            snow.draw(canvas);
            Thread.sleep(50);
        }
        assertNotEquals(before, snow.flakes[0].getY(), 0.01f);

        snow.hide();
        assertEquals(View.GONE, snow.getVisibility());
        before = snow.flakes[0].getY();
        // After hide, 100 ms pass with no drawing, and the flake's y must stay exactly the same.
        Thread.sleep(100);
        assertEquals(before, snow.flakes[0].getY(), 0f);
    }
}
