package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.camera.koo.kaka.R;
import com.dramevel.view.BAct;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseCameraActivityTest {
    private static BaseCameraActivity start() {
        return Robolectric.buildActivity(BaseCameraActivity.class).setup().get();
    }

    private static void pressBack(BaseCameraActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void progressShowsTheWaitTextAndGoesAway() {
        BaseCameraActivity activity = start();
        activity.showProgress();
        shadowOf(getMainLooper()).idle();
        ProgressDialogFragment fragment = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("process");
        ProgressDialog dialog = (ProgressDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dk), shadowOf(dialog).getMessage().toString());

        activity.dismissProgress();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("process"));
    }

    @Test
    public void repeatedShowKeepsOneDialog() {
        BaseCameraActivity activity = start();
        activity.showProgress();
        shadowOf(getMainLooper()).idle();
        activity.showProgress();
        shadowOf(getMainLooper()).idle();
        int showing = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing += dialog.isShowing() ? 1 : 0;
        }
        assertEquals(1, showing);
    }

    @Test
    public void backBeforeSetUpLeavesThroughTheLeaveScreen() {
        AppContext.setEnabled(false);
        BaseCameraActivity activity = start();
        pressBack(activity);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BAct.class.getName(), next.getComponent().getClassName());

        BAct leave = Robolectric.buildActivity(BAct.class, next).setup().get();
        assertTrue(leave.getFragmentManager().findFragmentById(R.id.gj) instanceof BAct.AutoFinishFragment);
        assertTrue(AppContext.isReady());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(leave.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(leave.isFinishing());
    }

    @Test
    public void backOnceSetUpJustFinishes() {
        AppContext.setEnabled(true);
        BaseCameraActivity activity = start();
        pressBack(activity);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
