/*
 * Drives the launcher splash, the home screen with its rating dialog and the exit path, moving the
 * main looper's clock by exact milliseconds to check each timer. The helpers idle, started, home
 * and rateDialog are shared by the tests. started consumes the next start intent that the shadow
 * recorded, so each call sees only the starts made since the previous call. Tests that build
 * several HomeActivity instances in one method rely on state that outlives one instance, such as
 * the visit count behind the rating offer and the hidden camera badge.
 */
package com.dramevel.snap.snappic.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import com.camera.koo.kaka.R;
import com.dramevel.snap.snappic.application.StyleSnapPicApplication;
import com.dramevel.view.BAct;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContext;
import unnamed.SnapShareDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that fall due, so delayed
     * posts fire at known points.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the class name of the next started activity, or the intent's action when it has no
     * component (the permission request, the share chooser), or null when nothing was started. The
     * intent is taken off the shadow's queue.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /**
     * setup() runs the whole create-to-visible lifecycle, so each call counts as one new visit to
     * Home in the visit-counting tests.
     */
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The dialog is looked up by its class name as the fragment tag; null means it is not showing.
     */
    private static SnapShareDialog rateDialog(HomeActivity home) {
        return (SnapShareDialog) home.getSupportFragmentManager().findFragmentByTag(SnapShareDialog.class.getName());
    }

    @Test
    public void launcherShowsSplashThenHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StyleSnapPicApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LActivity.class.getName(), launch.getComponent().getClassName());
        LActivity splash = Robolectric.buildActivity(LActivity.class, launch).setup().get();
        // The back press during the splash is swallowed: the checks below find nothing started and
        // the splash still alive.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(4900);
        assertNull(started(splash));
        assertFalse(splash.isFinishing());
        // Home's start falls due between 4900 and 5000 ms.
        idle(100);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The splash finishes 1500 ms after starting Home: still alive at 6400 ms in all,
        // finishing at 6500.
        idle(1400);
        assertFalse(splash.isFinishing());
        idle(100);
        assertTrue(splash.isFinishing());

        // Home is built from the very intent that the splash sent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        int screenHeight = home.getResources().getDisplayMetrics().heightPixels;
        // The view lz takes three quarters of the screen height, truncated, e.g. 800 px gives 600.
        assertEquals((int) (screenHeight * 0.75), home.findViewById(R.id.lz).getLayoutParams().height);
        assertEquals(View.VISIBLE, home.findViewById(R.id.jo).getVisibility());
        assertTrue(AppContext.isInitialized());
    }

    @Test
    public void squareButtonOpensSquarePicker() {
        HomeActivity home = home();
        home.findViewById(R.id.q7).performClick();
        assertEquals(SquarePhotoSelectorActivity.class.getName(), started(home));
    }

    @Test
    public void editButtonOpensPhotoPicker() {
        HomeActivity home = home();
        home.findViewById(R.id.q8).performClick();
        assertEquals(PhotoSelectorActivity.class.getName(), started(home));
    }

    /**
     * The badge jo stays hidden for a Home built afterwards too, so clicking the camera once hides
     * it for later visits.
     */
    @Test
    public void cameraButtonHidesBadgeForGood() {
        HomeActivity home = home();
        home.findViewById(R.id.oj).performClick();
        assertEquals(CameraActivity.class.getName(), started(home));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.jo).getVisibility());
        assertEquals(View.INVISIBLE, home().findViewById(R.id.jo).getVisibility());
    }

    /**
     * checkPermissions records the camera permission under request code 6, and requestPermissions
     * sends the system request intent. A denied answer starts nothing; a granted answer for the
     * same code opens CameraActivity and hides the badge, just as the camera button does.
     */
    @Test
    public void grantedPermissionOpensTheScreenThatAsked() {
        HomeActivity home = home();
        String[] camera = {android.Manifest.permission.CAMERA};
        home.permissionHelper.checkPermissions(camera, 6);
        assertFalse(home.permissionHelper.hasPermissions());
        home.permissionHelper.requestPermissions();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(home));
        home.onRequestPermissionsResult(6, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(started(home));
        home.onRequestPermissionsResult(6, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), started(home));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.jo).getVisibility());
    }

    /**
     * The first visit never offers rating; the second offers it at 1000 ms, not at 900. Choosing
     * w7 shows sm and hides gk; sm opens the store page for this package and closes the dialog.
     * After that, the third and fourth visits offer nothing.
     */
    @Test
    public void secondHomeVisitOffersRatingOnce() {
        HomeActivity first = home();
        idle(1000);
        assertNull(rateDialog(first));
        HomeActivity second = home();
        idle(900);
        assertNull(rateDialog(second));
        idle(100);
        SnapShareDialog dialog = rateDialog(second);
        dialog.getView().findViewById(R.id.w7).performClick();
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.sm).getVisibility());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.gk).getVisibility());
        dialog.getView().findViewById(R.id.sm).performClick();
        // Drains the main looper so the work queued by the click, such as the fragment removal,
        // has run before the checks.
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(second).getNextStartedActivity();
        assertEquals("market://details?id=" + second.getPackageName(), store.getDataString());
        assertNull(rateDialog(second));
        home();
        idle(1000);
        HomeActivity fourth = home();
        idle(1000);
        assertNull(rateDialog(fourth));
    }

    /**
     * Closing the dialog with f8 does not stop the offer: it comes back on the fourth visit.
     * Choosing w4 shows gk instead of sm, and gk opens the share chooser and closes the dialog,
     * after which the sixth visit offers nothing.
     */
    @Test
    public void lowStarsShareAndCloseOffersAgain() {
        home();
        HomeActivity second = home();
        idle(1000);
        SnapShareDialog dialog = rateDialog(second);
        dialog.getView().findViewById(R.id.f8).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(rateDialog(second));
        home();
        HomeActivity fourth = home();
        idle(1000);
        dialog = rateDialog(fourth);
        dialog.getView().findViewById(R.id.w4).performClick();
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.gk).getVisibility());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.sm).getVisibility());
        dialog.getView().findViewById(R.id.gk).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, started(fourth));
        assertNull(rateDialog(fourth));
        home();
        HomeActivity sixth = home();
        idle(1000);
        assertNull(rateDialog(sixth));
    }

    /**
     * Back on a Home reached through the splash finishes Home and starts BAct, which holds an
     * AutoFinishFragment in gj and finishes itself between 1900 and 2100 ms. Once that round has
     * run, back on a fresh Home starts nothing and only finishes.
     */
    @Test
    public void backFromHomeLeavesThroughBActUntilReady() {
        LActivity splash = Robolectric.buildActivity(LActivity.class).setup().get();
        idle(5000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertTrue(AppContext.isInitialized());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BAct.class.getName(), next.getComponent().getClassName());
        BAct leave = Robolectric.buildActivity(BAct.class, next).setup().get();
        assertTrue(leave.getFragmentManager().findFragmentById(R.id.gj) instanceof BAct.AutoFinishFragment);
        assertTrue(AppContext.isReady());
        idle(1900);
        assertFalse(leave.isFinishing());
        idle(200);
        assertTrue(leave.isFinishing());

        home = home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(started(home));
        assertTrue(home.isFinishing());
    }

    /**
     * The LActivity of the view package, not the one in this package, opens Home within 100 ms
     * when no ad loads, and finishes.
     */
    @Test
    public void adSplashOpensHomeWhenNoAdLoads() {
        Activity splash = Robolectric.buildActivity(com.dramevel.view.LActivity.class).setup().get();
        idle(100);
        assertEquals(HomeActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }
}
