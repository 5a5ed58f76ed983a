/*
 * Checks two screens of the view package against Robolectric shadows. The ad splash's
 * RotateLoading spinner is drawn frame by frame onto a recording canvas, whose arc history shows
 * the arcs' angles and that drawing stops once the spinner does. The TAct page's web view gets
 * JavaScript, and the page routes back presses to the web view's history and destroys it with the
 * activity.
 */
package com.dramevel.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import im.delight.android.webview.AdvancedWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowWebView;

import unnamed.Constants;

@RunWith(RobolectricTestRunner.class)
public class MiscViewScreensTest {

    @Test
    public void adSplashSpinnerTurnsGrowingAndShrinkingArcsUntilStopped() {
        // Only create() runs; the frames are then drawn by hand.
        LActivity splash = Robolectric.buildActivity(LActivity.class).create().get();
        RotateLoading loading = splash.findViewById(Constants.Ids.rotateLoading);
        assertEquals(0xFF4FC3F7, loading.getLoadingColor());
        // Gives the spinner 100 by 100 bounds so that draw has a size to work in.
        loading.layout(0, 0, 100, 100);

        Canvas canvas = new Canvas();
        for (int frame = 0; frame < 100; frame++) {
            loading.draw(canvas);
        }
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        // 100 frames leave 400 recorded arcs, four per frame.
        assertEquals(400, drawn.getArcPaintHistoryCount());
        // Arcs 4 and 5 are the first two of the second frame, starting 180 degrees apart at 20 and
        // 200.
        assertEquals(20f, drawn.getDrawnArc(4).startAngle, 0f);
        assertEquals(200f, drawn.getDrawnArc(5).startAngle, 0f);
        float widest = 0;
        // Reads the first arc of each frame: the sweep peaks at 160 and the last frame's is below
        // it, so the arc grows and then shrinks.
        for (int frame = 0; frame < 100; frame++) {
            widest = Math.max(widest, drawn.getDrawnArc(frame * 4).sweepAngle);
        }
        assertEquals(160f, widest, 0f);
        assertTrue(drawn.getDrawnArc(99 * 4).sweepAngle < 160f);

        // no ad loads, so the splash opens Home and stops its spinner
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        // After 400 ms the spinner is stopped, and a further draw adds no arc, so the count stays
        // 400.
        assertFalse(loading.running);
        loading.draw(canvas);
        assertEquals(400, drawn.getArcPaintHistoryCount());
    }

    @Test
    public void webPageHandsLinksAndBackToItsHelper() {
        ActivityController<TAct> controller = Robolectric.buildActivity(TAct.class).setup();
        TAct page = controller.get();
        AdvancedWebView web = page.findViewById(Constants.Ids.webView);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        ShadowWebView shadow = shadowOf((WebView) web);
        // a tapped link goes to the page's listener, which hands it to WebViewHelper: the page loads nothing itself
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, request("https://example.org/a"));
        assertNull(shadow.getLastLoadedUrl());

        // With history to go back to, back steps the web view back once and keeps the page;
        // without it, the page finishes.
        shadow.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Destroying the activity also destroys its web view.
        controller.destroy();
        assertTrue(shadow.wasDestroyCalled());
    }

    /**
     * Builds the least request that the interface needs: a GET for the given URL in the main
     * frame, made by a user gesture, with no headers and no redirect.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
