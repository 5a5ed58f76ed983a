/*
 * Checks BaseCameraActivity's progress dialog: showProgress adds a ProgressDialogFragment under
 * the tag "process", and dismissProgress removes it. Each call is followed by draining the main
 * looper, so the fragment transaction has run before anything is checked.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.camera.koo.kaka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseCameraActivityTest {
    /**
     * setup() brings the activity to visible, which showing a dialog fragment needs.
     */
    private static BaseCameraActivity start() {
        return Robolectric.buildActivity(BaseCameraActivity.class).setup().get();
    }

    @Test
    public void progressShowsTheWaitTextAndGoesAway() {
        BaseCameraActivity activity = start();
        activity.showProgress();
        shadowOf(getMainLooper()).idle();
        ProgressDialogFragment fragment = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("process");
        ProgressDialog dialog = (ProgressDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message is the string dk.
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
        // Counts the dialogs that are still showing: a second showProgress must not leave two on
        // screen.
        int showing = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing += dialog.isShowing() ? 1 : 0;
        }
        assertEquals(1, showing);
    }
}
