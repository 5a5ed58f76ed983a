/*
 * Robolectric tests for the camera screen, run with a ShadowCamera subclass whose takePicture
 * delivers a real 40x30 JPEG, or empty bytes when unreadable is set. Before each test a back
 * camera with id 0 and a front camera with id 1 are registered; open() then starts the screen, and
 * the tests drive its buttons, touches, popups and settings screen. Results are read from
 * CameraConfig2's open camera, from CameraPreferences and from the intents the screen starts.
 * Capture and filter rebuilds run off the main thread, so the helpers poll the looper or wait on
 * the rebuild executor. reopen reuses the controller field, so it needs an earlier open.
 */
package com.dramevel.snap.snappic.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.activitys.TemplateCameraActivity;
import com.dramevel.cameralibs.activitys.TemplateCameraSettingActivity;
import com.dramevel.cameralibs.view.countdowntimer.ShowMessage;
import com.dramevel.cameralibs.view.camerafilterbar.ViewSelectorFilter;
import com.dramevel.snap.squarelibs.uiview.HorizontalListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import unnamed.BitmapUtil;
import unnamed.CameraConfig2;
import unnamed.CameraController;
import unnamed.CameraOverlay;
import unnamed.CameraPreferences;
import unnamed.FilterImageSource;
import unnamed.FilterType;
import unnamed.FlashController;
import unnamed.Material;
import unnamed.MaterialCallback;
import unnamed.ScreenUtils;
import unnamed.StringLookup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {

    /** ShadowCamera that hands the picture callback the JPEG bytes of a real picture. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The flag is static so a test can switch it before pressing the shutter, and addCameras
         * resets it before each test.
         */
        static boolean unreadable;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter callback fires first when one is given, and then the JPEG is delivered
            // synchronously.
            if (shutter != null) {
                shutter.onShutter();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // A blank 40x30 RGB image encoded as JPEG is the picture each capture returns.
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
            } catch (IOException e) {
                // Writing to memory is not expected to fail; if it does, the test fails.
                throw new AssertionError(e);
            }
            // When unreadable is set, an empty array is delivered; with invalid image data
            // disallowed, BitmapFactory cannot decode it.
            jpeg.onPictureTaken(unreadable ? new byte[0] : out.toByteArray(), null);
        }
    }

    /**
     * The controller is kept so reopen and the settings test can drive the same screen's
     * lifecycle.
     */
    private ActivityController<CameraActivity> controller;

    @Before
    public void addCameras() {
        // It is reset here because the static flag outlives each test.
        JpegCamera.unreadable = false;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 faces back and camera 1 faces front, and the tests use these ids to check which
        // camera opened.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    /** Starts the camera screen with the intent Home's openCamera sends. */
    private CameraActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        // Idling runs any work posted during setup, so it has run before the test inspects the
        // screen.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the looper (and the capture thread) until the camera opens the preview screen. */
    private static Intent waitForPreview(Activity activity) throws InterruptedException {
        // Each of up to 200 rounds sleeps 20 ms of real time for the capture thread and then runs
        // 50 ms of looper time. getNextStartedActivityForResult then consumes the intent, and if
        // none arrived the dereference fails the test.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void opensPreviewWithBackCamera() {
        CameraActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ea).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ce).getVisibility());
        assertTrue(activity.findViewById(R.id.ej).isEnabled());
        for (int id : new int[]{R.id.eg, R.id.ed, R.id.jp, R.id.em, R.id.du, R.id.dv, R.id.dz}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        // CameraConfig2 holds the camera the screen opened, and by default that is the back
        // camera, id 0.
        Camera camera = CameraConfig2.getCamera();
        assertNotNull(camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void opensWithOnlyOneCamera() {
        // Only the back camera is registered, and the screen must open without showing any toast.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        open();
        assertNull(ShadowToast.getLatestToast());
    }

    /** Waits until the filter-chain rebuilds that the screen has queued have run. */
    private static void waitForRebuilds(CameraActivity activity) throws Exception {
        // The executor is private, so reflection reads it. Waiting on an empty task submitted
        // after the queued rebuilds lets them finish first, provided the executor runs its queue
        // in order.
        Field executor = TemplateCameraActivity.class.getDeclaredField("rebuildExecutor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(activity)).submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
    }

    @Test
    public void shutterSavesPictureAndOpensPreviewThenShare() throws Exception {
        CameraActivity activity = open();
        // The shutter's capture ends by starting the preview screen for a result.
        activity.findViewById(R.id.ej).performClick();
        Intent preview = waitForPreview(activity);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The picture is written to BitmapUtil.filePrefix before the preview opens.
        assertTrue(new File(BitmapUtil.filePrefix).length() > 0);
        // saveBitmap must return a non-null result for a small bitmap and a file name.
        assertNotNull(activity.saveBitmap("shot.png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        PreviewActivity previewScreen = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        previewScreen.findViewById(R.id.edit_next).performClick();
        Intent share = shadowOf(previewScreen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries the saved file's URI under the extra key that
        // StringLookup.decode returns.
        assertEquals(Uri.fromFile(new File(BitmapUtil.filePrefix)).toString(), share.getStringExtra(StringLookup.decode("")));
        // A RESULT_OK from the preview finishes the camera screen.
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    /** Closes the camera screen and opens it again, as a user does. */
    private CameraActivity reopen() {
        // The old screen is paused, stopped and destroyed before open builds a new one and
        // replaces controller, so anything a test expects to survive must live in
        // CameraPreferences.
        controller.pause().stop().destroy();
        return open();
    }

    private static String shown(Activity activity, int toastId) {
        // The message view is a group whose last child holds the text currently shown.
        ViewGroup toast = activity.findViewById(toastId);
        return ((TextView) toast.getChildAt(toast.getChildCount() - 1)).getText().toString();
    }

    private static void click(Object screen, int id) {
        // The helper accepts an activity or a popup's content view, and it idles after the click
        // so posted updates have run.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Gives the open camera the modes a job needs (ShadowCamera's defaults have none of them). */
    private static Camera.Parameters withParameters(String... keyValues) {
        Camera camera = CameraConfig2.getCamera();
        Camera.Parameters params = camera.getParameters();
        // Arguments come in key and value pairs, so an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.set(keyValues[i], keyValues[i + 1]);
        }
        // The parameters are written back so the screen's next getParameters call sees these
        // modes.
        camera.setParameters(params);
        return params;
    }

    @Test
    public void switchCameraOpensFrontAndTurnsBeautyOn() {
        CameraActivity activity = open();
        // q_ switches cameras: the front camera, id 1, opens, eq replaces ea, and beauty is
        // switched on.
        click(activity, R.id.q_);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eq).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ea).getVisibility());
        assertTrue(CameraPreferences.isBeautyEnabled());
    }

    @Test
    public void flashOnFrontCameraTogglesScreenLight() {
        CameraActivity activity = open();
        click(activity, R.id.q_);
        // On the front camera the flash button toggles the screen light. The first press sets
        // brightness -1, the window's default, and shows message dy; the second press sets full
        // brightness 1 and shows dz.
        click(activity, R.id.p4);
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(activity.getString(R.string.dy), shown(activity, R.id.vh));
        click(activity, R.id.p4);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(activity.getString(R.string.dz), shown(activity, R.id.vh));
    }

    @Test
    public void timerCyclesAndIsKept() {
        CameraActivity activity = open();
        // Each press moves to the next value in the cycle 3, 5, 7, 0 seconds, stores it and sets
        // the timer icon.
        int[] expected = {3, 5, 7, 0};
        for (int seconds : expected) {
            click(activity, R.id.or);
            assertEquals(seconds, CameraPreferences.getTimerSeconds());
            assertNotNull(((ImageView) activity.findViewById(R.id.fm)).getDrawable());
        }
        assertEquals(activity.getString(R.string.e4), shown(activity, R.id.vg));
        // Two more presses leave the timer at 5 seconds (0 to 3 to 5), so the reopened screen must
        // show that same timer5Bitmap object.
        click(activity, R.id.or);
        click(activity, R.id.or);
        CameraActivity reopened = reopen();
        assertSame(reopened.timer5Bitmap, ((BitmapDrawable) ((ImageView) reopened.findViewById(R.id.fm)).getDrawable()).getBitmap());
    }

    @Test
    public void messageWithoutFadeOrHiddenWhileFadingStopsCleanly() {
        CameraActivity activity = open();
        ShowMessage message = activity.findViewById(R.id.vh);
        // A message with last argument 0 runs to its end first. A second message with 1000 is
        // hidden 300 ms in, and both must leave the view invisible.
        message.display("quick", 100, 0);
        message.show();
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        message.display("fading", 100, 1000);
        message.show();
        shadowOf(getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        message.hide();
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, message.getVisibility());
    }

    @Test
    public void gridShowsAndHides() {
        CameraActivity activity = open();
        // Each press of p6 toggles the grid overlay ho between VISIBLE and INVISIBLE.
        click(activity, R.id.p6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ho).getVisibility());
        click(activity, R.id.p6);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ho).getVisibility());
    }

    @Test
    public void sceneButtonsChangeSceneModeAndIcon() {
        CameraActivity activity = open();
        // The camera gets night mode and a list of scene modes, so the scene button has a mode to
        // switch away from.
        withParameters("scene-mode", "night", "scene-mode-values", "auto,night");
        click(activity, R.id.q9);
        // The assertion only checks that night is no longer set, not which mode replaced it.
        assertFalse("night".equals(CameraConfig2.getCamera().getParameters().getSceneMode()));
        assertNotNull(((ImageView) activity.findViewById(R.id.dr)).getDrawable());
        // Night mode is set again before p_ is pressed.
        withParameters("scene-mode", "night");
        click(activity, R.id.p_);
        assertNotNull(((ImageView) activity.findViewById(R.id.k8)).getDrawable());
    }

    @Test
    public void effectAndBeautyTogglesAreKept() throws Exception {
        CameraActivity activity = open();
        // qg toggles the effect and oe toggles beauty; each press shows its message and stores its
        // flag in CameraPreferences.
        click(activity, R.id.qg);
        assertTrue(CameraPreferences.isEffectOn());
        assertEquals(activity.getString(R.string.k8), shown(activity, R.id.vh));
        click(activity, R.id.oe);
        assertTrue(CameraPreferences.isBeautyEnabled());
        assertEquals(activity.getString(R.string.av), shown(activity, R.id.vh));
        click(activity, R.id.qg);
        // With the effect turned off and beauty still on, the rebuilt filter group holds the
        // beauty filter exactly once. After beauty is turned off, it holds none.
        waitForRebuilds(activity);
        assertEquals(1, Collections.frequency(activity.filterGroup.getFilters(), activity.beautyFilter));
        click(activity, R.id.oe);
        waitForRebuilds(activity);
        assertEquals(0, Collections.frequency(activity.filterGroup.getFilters(), activity.beautyFilter));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void focusLockCancelsAutoFocusAndTapFocusesWhenOff() {
        CameraActivity activity = open();
        // The first press locks focus and shows jt; the second unlocks it and shows js, and only
        // then does a tap focus the camera.
        click(activity, R.id.qa);
        assertEquals(activity.getString(R.string.jt), shown(activity, R.id.vh));
        click(activity, R.id.qa);
        assertEquals(activity.getString(R.string.js), shown(activity, R.id.vh));
        View preview = activity.findViewById(R.id.sr);
        long t = SystemClock.uptimeMillis();
        // The tap lands at the preview's horizontal centre, 500 px down.
        float x = preview.getWidth() / 2f;
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 500, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 500, 0));
        // Camera areas use coordinates from -1000 to 1000 with 0 at the centre, and the test
        // expects this tap to map to y 0 with a negative x.
        Rect focus = CameraConfig2.getCamera().getParameters().getFocusAreas().get(0).rect;
        assertEquals(0, focus.centerY());
        assertTrue(focus.centerX() < 0);
        assertTrue(shadowOf(CameraConfig2.getCamera()).hasRequestedAutoFocus());
    }

    @Test
    public void zoomBarAndExposureBarSetTheCamera() {
        CameraActivity activity = open();
        // With max-zoom 30, zoom-bar progress 50 gives zoom 15, and full exposure-bar progress 100
        // gives compensation 3.
        withParameters("zoom-supported", "true", "max-zoom", "30");
        ((SeekBar) activity.findViewById(R.id.eo)).setProgress(50);
        assertEquals(15, CameraConfig2.getCamera().getParameters().getZoom());
        ((SeekBar) activity.findViewById(R.id.uv)).setProgress(100);
        assertEquals(3, CameraConfig2.getCamera().getParameters().getExposureCompensation());
    }

    @Test
    public void swipeChangesFilterAndRandomPicksOne() {
        CameraActivity activity = open();
        View preview = activity.findViewById(R.id.sr);
        long t = SystemClock.uptimeMillis();
        // A 180 px left swipe moves to the next filter, SURI. After reopening, a 180 px right
        // swipe returns to NOFILTER, so the chosen filter survives the reopen.
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 300, 0));
        assertEquals(FilterType.SURI, CameraPreferences.getFilter());
        activity = reopen();
        preview = activity.findViewById(R.id.sr);
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_DOWN, 20, 300, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 120, 300, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 300, 0));
        assertEquals(FilterType.NOFILTER, CameraPreferences.getFilter());
        // ed picks a random filter, and two presses must give different ones.
        click(activity, R.id.ed);
        FilterType first = CameraPreferences.getFilter();
        click(activity, R.id.ed);
        assertNotEquals(first, CameraPreferences.getFilter());
    }

    @Test
    public void settingsPopupShowsCameraChoicesAndOpensSettings() {
        CameraActivity activity = open();
        // The white balance values give the settings popup choices to list.
        withParameters("whitebalance-values", "auto,daylight", "whitebalance", "auto");
        click(activity, R.id.ds);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        SeekBar exposure = popup.getContentView().findViewById(R.id.dt);
        // Full progress on the popup's exposure bar sets a positive compensation.
        exposure.setProgress(100);
        assertTrue(CameraConfig2.getCamera().getParameters().getExposureCompensation() > 0);
        click(activity, R.id.q5);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateCameraSettingActivity.class.getName(), settings.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(TemplateCameraSettingActivity.class, settings).setup().get();
        ViewGroup options = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Options 1 and 2 are clicked on the settings screen. Pausing and resuming the camera
        // screen then makes it open camera 1 with aspect ratio 1, show eq and hide ea.
        options.getChildAt(1).performClick();
        options.getChildAt(2).performClick();
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1f, activity.aspectRatio, 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eq).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ea).getVisibility());
    }

    @Test
    public void collageLayoutSetsCellsAndShots() throws Exception {
        CameraActivity activity = open();
        click(activity, R.id.dv);
        // In the popup's grid, item 1 turns audio off.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) popup.findViewById(R.id.p5)).performItemClick(null, 1, 1);
        assertFalse(CameraPreferences.isAudioEnabled());
        // After e_, the same grid id holds layouts, and item 1 selects TWO_BOTTOM_SMALL_SQUARE and
        // shows h6.
        click(popup, R.id.e_);
        GridView layouts = popup.findViewById(R.id.p5);
        layouts.performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(CameraController.CameraModeType.TWO_BOTTOM_SMALL_SQUARE, CameraPreferences.getCameraMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.h6).getVisibility());
        click(popup, R.id.e6);
        // e6 confirms the layout and shows message ew.
        assertEquals(activity.getString(R.string.ew), shown(activity, R.id.vg));
        click(activity, R.id.dv);
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Reopening the popup shows the chosen layout's icon in e5.
        assertNotNull(((ImageView) again.findViewById(R.id.e5)).getDrawable());
        activity.findViewById(R.id.ej).performClick();
        waitForPreview(activity);
        // The saved collage picture is 80 px high.
        assertEquals(80, BitmapFactory.decodeFile(BitmapUtil.filePrefix).getHeight());
    }

    /** Chooses a shooting style in the camera's settings screen (2 mirror, 3 fisheye) and opens the camera. */
    private CameraActivity openWithStyle(int style) {
        Activity settings = Robolectric.buildActivity(TemplateCameraSettingActivity.class).setup().get();
        // Child 3 of the settings list is the style group, and style is a child index inside it.
        ViewGroup options = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) options.getChildAt(3)).getChildAt(style).performClick();
        return open();
    }

    @Test
    public void ratioCycleReopensCameraInEachLayout() {
        CameraActivity activity = open();
        // jp cycles the aspect ratio. The first step sets a preview 480 px high, and after three
        // steps the ratio icon is set and the preview is still running.
        click(activity, R.id.jp);
        assertEquals(480, CameraConfig2.getCamera().getParameters().getPreviewSize().height);
        click(activity, R.id.jp);
        click(activity, R.id.jp);
        assertNotNull(((ImageView) activity.findViewById(R.id.em)).getDrawable());
        assertTrue(shadowOf(CameraConfig2.getCamera()).isPreviewing());
    }

    @Test
    public void mirrorStylesAreChosenAndKeptThenReset() throws Exception {
        CameraActivity activity = openWithStyle(2);
        // xi holds one style strip whose children pick the mirror styles.
        ViewGroup styles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.xi)).getChildAt(0);
        // Child 2 stores facing 2, child 3 switches to the front camera and stores facing 1, and
        // child 0 turns on the inverted filter.
        styles.getChildAt(2).performClick();
        assertEquals(2, CameraPreferences.getCameraFacing());
        styles.getChildAt(3).performClick();
        assertTrue(activity.front);
        assertEquals(1, CameraPreferences.getCameraFacing());
        styles.getChildAt(0).performClick();
        assertTrue(CameraPreferences.isInvertFilter());
        activity.findViewById(R.id.ej).performClick();
        assertEquals(PreviewActivity.class.getName(), waitForPreview(activity).getComponent().getClassName());
        // dq resets the style, emptying xi.
        click(activity, R.id.dq);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.xi)).getChildCount());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void fisheyeStyleIsChosenAndKept() throws Exception {
        CameraActivity activity = openWithStyle(3);
        ViewGroup styles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.xi)).getChildAt(0);
        // The strip's height is the screen height divided by 4 and then by 2, each step an integer
        // division.
        assertEquals(ScreenUtils.getScreenHeight(activity) / 4 / 2, styles.getLayoutParams().height);
        styles.getChildAt(1).performClick();
        // Child 1 picks FISHEYE_BLACK and becomes selected.
        assertEquals(CameraOverlay.EffectEntry.FISHEYE_BLACK, CameraPreferences.getFisheyeStyle());
        assertTrue(styles.getChildAt(1).isSelected());
        activity.findViewById(R.id.ej).performClick();
        assertEquals(PreviewActivity.class.getName(), waitForPreview(activity).getComponent().getClassName());
    }

    @Test
    public void effectStripAppliesColourEffectAndMorePanelToggles() {
        CameraActivity activity = open();
        withParameters("effect-values", "none,mono,negative");
        // dz shows the effect panel ec.
        click(activity, R.id.dz);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ec).getVisibility());
        RecyclerView strip = activity.findViewById(R.id.ss);
        // The RecyclerView is measured and laid out by hand, so its children exist to be clicked.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 100);
        // Child 1 applies the second effect value, mono.
        strip.getChildAt(1).performClick();
        assertEquals(Camera.Parameters.EFFECT_MONO, CameraConfig2.getCamera().getParameters().getColorEffect());
        // Each press of pq toggles the more panel xx between VISIBLE and GONE.
        click(activity, R.id.pq);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xx).getVisibility());
        click(activity, R.id.pq);
        assertEquals(View.GONE, activity.findViewById(R.id.xx).getVisibility());
    }

    @Test
    public void galleryOpensPickerAndCloseFinishes() {
        CameraActivity activity = open();
        // The gallery button starts the activity that getTargetActivity names, and ob finishes the
        // screen.
        click(activity, R.id.eg);
        assertEquals(activity.getTargetActivity().getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.ob);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringCountdownOnlyStopsIt() {
        CameraActivity activity = open();
        // With the timer at 3 seconds, the shutter starts a countdown. Back stops it, and 5
        // seconds later no capture has started and the screen is still open; a second back
        // finishes the screen.
        click(activity, R.id.or);
        click(activity, R.id.ej);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterBarListsFlashControllerFiltersAndReportsTheChosenOne() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The filter bar is built with a null attribute set and hosted on a bare activity.
        ViewSelectorFilter bar = new ViewSelectorFilter(screen, null);
        screen.setContentView(bar);
        final Material[] chosen = new Material[1];
        bar.setOnFilterSelectedListener(new MaterialCallback() {
            @Override
            public void onMaterialSelected(Material item, String name, int id, int state) {
                chosen[0] = item;
            }
        });
        HorizontalListView list = bar.findViewById(R.id.i2);
        // The list shows one item for each entry that FlashController counts.
        assertEquals(new FlashController(screen).getCount(), list.getAdapter().getCount());
        // Item 2 is reported as a FilterImageSource with FilterType.F4.
        list.performItemClick(null, 2, 2);
        assertEquals(FilterType.F4, ((FilterImageSource) chosen[0]).getFilterType());
        // Cropping a 200x200 bitmap to 100 with scaleCropSquare returns a bitmap that is not
        // recycled.
        assertFalse(ViewSelectorFilter.scaleCropSquare(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), 100).isRecycled());
    }

    @Test
    public void unreadablePictureIsDroppedAndShutterWorksAgain() throws Exception {
        // Invalid image data is disallowed, so the empty picture bytes cannot be decoded.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        CameraActivity activity = open();
        JpegCamera.unreadable = true;
        activity.findViewById(R.id.ej).performClick();
        // About 20 rounds of waiting give the failed capture time to finish.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // After the dropped picture the shutter is enabled again, and a second capture with
        // readable bytes reaches the preview.
        assertTrue(activity.findViewById(R.id.ej).isEnabled());
        JpegCamera.unreadable = false;
        activity.findViewById(R.id.ej).performClick();
        assertEquals(PreviewActivity.class.getName(), waitForPreview(activity).getComponent().getClassName());
    }
}
