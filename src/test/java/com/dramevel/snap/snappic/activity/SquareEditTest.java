/*
 * Drives the square photo editor end to end under Robolectric. The album and camera pickers launch
 * FxSquareMainActivity with a photo URI extra, and the editor's tool bars change the rendered
 * square. Its save, next and back paths write, share or close the result. Helpers build a 40 x 20
 * PNG that is half red and half blue, start activities through a full lifecycle, and poll the main
 * looper until the editor has decoded the photo. They then render the result at side 100 so each
 * pixel check can name a fixed point. Toasts and dialogs are read as the latest one shown, so
 * every such check directly follows the action that raises it.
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.snap.snappic.application.StyleSnapPicApplication;
import com.dramevel.snap.squarelibs.widget.label.ISShowTextStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BitmapUtil;
import unnamed.PhotoEditActivity;
import unnamed.ProgressDialogFragment;
import unnamed.StringLookup;

/**
 * The Robolectric runner supplies the Android framework and the shadows these tests read back:
 * main looper, started intents, toasts and alert dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareEditTest {

    private static void idle() {
        // The main looper is paused in these tests, so work posted by a click only runs when it is
        // idled; 20 ms also runs short delayed tasks before the next assertion.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A 40 x 20 photo, red on the left, blue on the right. */
    private static Uri photo() throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        // Columns 20..39 turn blue. When the photo is scaled by 2.5 into the 100 side result,
        // result x 0..49 maps to red and x 50..99 to blue; for example (10, 50) maps to photo x 4,
        // which is red.
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                b.setPixel(x, y, Color.BLUE);
            }
        }
        // The fixed name means every call overwrites the same file and yields an equal URI, which
        // lets the tests compare photo() against URIs that were built earlier.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(f);
        // PNG is lossless, so the exact Color.RED and Color.BLUE equality checks on rendered
        // pixels can hold.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(f);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and makes the activity visible before it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the editor as a picker does and waits for the photo. */
    private static FxSquareMainActivity editor(Intent intent) throws Exception {
        FxSquareMainActivity a = start(FxSquareMainActivity.class, intent);
        // The photo is loaded off the main thread. The loop waits at most 300 rounds of 10 ms,
        // sleeping so that work can finish and idling so its posted result is delivered. It
        // returns even if resultBitmap is still null.
        for (int i = 0; i < 300 && a.resultBitmap == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return a;
    }

    private static FxSquareMainActivity editor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FxSquareMainActivity.class);
        // The URI goes under the extra key from StringLookup.lookup, the same key the pickers are
        // checked to use when they open the editor.
        return editor(intent.putExtra(StringLookup.lookup(""), photo()));
    }

    /** The result bitmap at side 100: the photo fills rows 25..74. */
    private static Bitmap result(PhotoEditActivity a) {
        a.pendingAction = 0;
        // createResultBitmap leaves its output in currentBitmap, so the returned bitmap is the
        // render at side 100 with the photo in rows 25..74 and the background in rows 0..24 and
        // 75..99.
        a.squareView.createResultBitmap(100);
        return a.currentBitmap;
    }

    /**
     * The tests use the qp bar children as 0 editor, 1 blur, 2 background, 3 filter, 4 reset, 5
     * sticker and 6 frame.
     */
    private static View tool(PhotoEditActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.qp)).getChildAt(index).performClick();
        idle();
        // The panel of the chosen tool is the first child of np.
        return ((ViewGroup) a.findViewById(R.id.np)).getChildAt(0);
    }

    private static void pick(View bar, int position) {
        AdapterView<?> list = bar.findViewById(R.id.i3);
        // The clicked view is the list's child at that position and the id passed is the position
        // itself, so only the first visible rows can be picked this way.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void albumPickOpensTheEditorWithThePhoto() throws Exception {
        PhotoSelectorActivity picker = start(PhotoSelectorActivity.class, new Intent());
        picker.findViewById(R.id.edit_album).performClick();
        // The album button launches an ACTION_PICK for a result rather than a plain activity.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a data URI makes the picker finish and start the editor with that photo.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        assertTrue(picker.isFinishing());
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(FxSquareMainActivity.class.getName(), open.getComponent().getClassName());
        Bitmap out = result(editor(open));
        // Pixel (10, 50) is photo x 4 (red) and pixel (90, 50) is photo x 36 (blue), so the photo
        // keeps its orientation.
        assertEquals(Color.RED, out.getPixel(10, 50));
        assertEquals(Color.BLUE, out.getPixel(90, 50));
    }

    @Test
    public void squarePickerAndCameraResultsOpenTheEditorAndFailuresStay() throws Exception {
        SquarePhotoSelectorActivity square = start(SquarePhotoSelectorActivity.class, new Intent());
        square.findViewById(R.id.edit_album).performClick();
        Intent pick = shadowOf(square).getNextStartedActivityForResult().intent;
        // Queued intents are cleared so that the null check below only sees what the cancelled and
        // data-less results started.
        shadowOf(square).clearNextStartedActivities();
        shadowOf(square).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(square).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertFalse(square.isFinishing());
        assertNull(shadowOf(square).getNextStartedActivity());
        shadowOf(square).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        Intent open = shadowOf(square).getNextStartedActivity();
        assertEquals(FxSquareMainActivity.class.getName(), open.getComponent().getClassName());
        // Equality holds because photo() rewrites the same cache file and returns an equal file
        // URI.
        assertEquals(photo(), open.getParcelableExtra(StringLookup.lookup("")));

        for (Activity picker : new Activity[]{start(SquarePhotoSelectorActivity.class, new Intent()),
                start(PhotoSelectorActivity.class, new Intent())}) {
            picker.findViewById(R.id.edit_camera).performClick();
            Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // The camera intent names its own output URI, and that URI is what reaches the editor,
            // since the result intent carries no data.
            Uri written = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, new Intent());
            assertTrue(picker.isFinishing());
            assertEquals(written, shadowOf(picker).getNextStartedActivity().getParcelableExtra(StringLookup.lookup("")));
        }

        // Starting an intent that no installed activity resolves now fails, as on a device with no
        // camera app. The picker then shows the gm toast and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        square = start(SquarePhotoSelectorActivity.class, new Intent());
        square.findViewById(R.id.edit_camera).performClick();
        assertEquals(square.getString(R.string.gm), ShadowToast.getTextOfLatestToast());
        assertFalse(square.isFinishing());
    }

    @Test
    public void editorToolsChangeTheResult() throws Exception {
        FxSquareMainActivity a = editor();
        View bgBar = tool(a, 2);
        pick(bgBar, 1);
        // Row 5 lies above the photo, so it shows the background: item 1 gives black.
        assertEquals(Color.BLACK, result(a).getPixel(50, 5));
        pick(bgBar, 7);
        Bitmap gradient = result(a);
        // Item 7 is a gradient running from the b7 color at the top right corner to the b6 color
        // at the bottom left corner.
        assertEquals(a.getResources().getColor(R.color.b7), gradient.getPixel(99, 0));
        assertEquals(a.getResources().getColor(R.color.b6), gradient.getPixel(0, 99));
        pick(bgBar, 14);
        assertEquals(Color.rgb(180, 20, 120), result(a).getPixel(50, 5));
        assertEquals(14, a.backgroundIndex);

        View frameBar = tool(a, 6);
        pick(frameBar, 0);
        // Column 1 at row 50 is inside the photo area, so it shows the frame: item 0 draws near
        // white and item 1 draws red.
        assertEquals(Color.rgb(250, 250, 250), result(a).getPixel(1, 50));
        pick(frameBar, 1);
        assertEquals(Color.RED, result(a).getPixel(1, 50));
        // Frame cells show a thumbnail in their kj image view.
        assertNotNull(((ImageView) ((ViewGroup) frameBar.findViewById(R.id.i3)).getChildAt(1).findViewById(R.id.kj)).getDrawable());
        assertEquals(1, a.frameIndex);

        View editorBar = tool(a, 0);
        ((ViewGroup) editorBar).getChildAt(3).performClick();
        // Child 3 puts blue at the left of the photo's middle row.
        assertEquals(Color.BLUE, result(a).getPixel(10, 50));
        ((ViewGroup) editorBar).getChildAt(1).performClick();
        Bitmap turned = result(a);
        assertNotEquals(Color.BLUE, turned.getPixel(10, 50));
        // After child 1 the photo no longer spans row 50 edge to edge; red is found at (50, 10),
        // above the old photo rows, so the photo now stands upright in the square.
        assertEquals(Color.RED, turned.getPixel(50, 10));
        ((ViewGroup) editorBar).getChildAt(4).performClick();
        // After child 4, (10, 50) is blue again.
        assertEquals(Color.BLUE, result(a).getPixel(10, 50));

        ViewGroup blurBar = (ViewGroup) tool(a, 1);
        ((SeekBar) blurBar.getChildAt(1)).setProgress(0);
        // Pixel (45, 5) is background above the photo, where the blurred background shows.
        int sharp = result(a).getPixel(45, 5);
        ((SeekBar) blurBar.getChildAt(1)).setProgress(100);
        assertNotEquals(sharp, result(a).getPixel(45, 5));
        blurBar.getChildAt(0).performClick();
        // Child 0 of the blur bar turns that background pixel white.
        assertEquals(Color.WHITE, result(a).getPixel(45, 5));

        View filterBar = tool(a, 3);
        pick(filterBar, 3);
        assertEquals(3, a.filterIndex);
        // Picking a filter keeps the edited geometry, so (10, 50) stays blue.
        assertEquals(Color.BLUE, result(a).getPixel(10, 50));
        View cell = ((ViewGroup) filterBar.findViewById(R.id.i3)).getChildAt(3);
        Bitmap thumb = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.kj)).getDrawable()).getBitmap();
        // The filter thumbnail shows red at its left middle pixel, while the result shows blue at
        // the same place.
        assertEquals(Color.RED, thumb.getPixel(0, thumb.getHeight() / 2));
    }

    private static void addSticker(FxSquareMainActivity a, int page) {
        tool(a, 5);
        ViewGroup panel = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hv)).getChildAt(0);
        // Each page of the edit_pager is a GridView of stickers, and clicking item 0 adds that
        // page's first sticker to the canvas.
        GridView grid = (GridView) ((ViewGroup) panel.findViewById(R.id.edit_pager)).getChildAt(page);
        grid.performItemClick(null, 0, 0);
        idle();
    }

    private static void touch(Activity a, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now with no meta state; dispatching through the
        // activity routes the event by window coordinates to the view underneath.
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void stickersAreAddedMovedUpToEightAndResetClearsThem() throws Exception {
        FxSquareMainActivity a = editor();
        ISShowTextStickerView stickers = (ISShowTextStickerView) a.stickerEditView.getShowTextView();
        addSticker(a, 0);
        addSticker(a, 1);
        View canvas = a.squareView.getStickerCanvasView();
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        float third = canvas.getWidth() / 3f;
        touch(a, MotionEvent.ACTION_DOWN, at[0] + third, at[1] + third);
        // The drag runs from one third to two and a half thirds of the canvas on both axes, moving
        // the sticker under the finger toward the bottom right.
        touch(a, MotionEvent.ACTION_MOVE, at[0] + 2.5f * third, at[1] + 2.5f * third);
        touch(a, MotionEvent.ACTION_UP, at[0] + 2.5f * third, at[1] + 2.5f * third);
        Bitmap out = result(a);
        // One sticker color shows at (30, 30) and the other at (85, 85), so both stickers are
        // drawn into the result at their placed positions.
        assertEquals(Color.rgb(230, 60, 60), out.getPixel(30, 30));
        assertEquals(Color.rgb(60, 160, 60), out.getPixel(85, 85));
        // Seven more adds are tried, bringing the attempts to nine, but the count stops at 8 and
        // the f_ toast reports the limit.
        for (int i = 2; i < 9; i++) {
            addSticker(a, 0);
        }
        assertEquals(8, stickers.getStickerCount());
        assertEquals(a.getString(R.string.f_), ShadowToast.getTextOfLatestToast());
        tool(a, 4);
        assertEquals(0, stickers.getStickerCount());
        // Tool 4 removes every sticker, so (30, 30) shows the red photo again.
        assertEquals(Color.RED, result(a).getPixel(30, 30));
    }

    @Test
    public void saveWritesAJpegAndShowsItUntilClosed() throws Exception {
        FxSquareMainActivity a = editor();
        a.findViewById(R.id.qc).performClick();
        idle();
        // Saving shows the q2 overlay, and its l9 image is the very bitmap that was saved.
        assertEquals(View.VISIBLE, a.findViewById(R.id.q2).getVisibility());
        assertSame(a.currentBitmap, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.l9)).getDrawable()).getBitmap());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), a.getString(R.string.app_name));
        // The save writes a .jpg into the app-named folder under the public Pictures directory.
        assertTrue(dir.list()[0].endsWith(".jpg"));
        a.findViewById(R.id.q3).performClick();
        // Closing the overlay with q3 after a plain save hides it but leaves the editor open.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.q2).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void nextSharesTheResult() throws Exception {
        FxSquareMainActivity a = editor();
        a.findViewById(R.id.ou).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The result is handed to ShareActivity through a static slot in the application, not
        // through the intent.
        assertSame(a.currentBitmap, StyleSnapPicApplication.getSharedBitmap());

        ShareActivity share = start(ShareActivity.class, next);
        idle();
        assertSame(a.currentBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.l9)).getDrawable()).getBitmap());
        // ShareActivity writes that bitmap to a file and keeps its URI in imageUri for the send
        // intents.
        assertTrue(new File(share.imageUri.getPath()).isFile());
        int[] buttons = {R.id.pj, R.id.oy, R.id.qe, R.id.qk, R.id.ox, R.id.pq};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // Each button opens a chooser around a send intent; all except the one at index 4
            // attach imageUri as EXTRA_STREAM.
            if (i != 4) {
                assertEquals(share.imageUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
            }
        }
        share.findViewById(R.id.pc).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Going home uses FLAG_ACTIVITY_CLEAR_TOP so that HomeActivity is brought back rather than
        // stacked on top.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        share.findViewById(R.id.zi).performClick();
        assertTrue(share.isFinishing());
    }

    private static AlertDialog exitDialog(FxSquareMainActivity a) {
        // A back key down raises the exit dialog, which is read back as the latest dialog shown.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void aFailedSaveSaysSoAndKeepsTheEditorOpen() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        dir.getParentFile().mkdirs();
        // A plain file takes the place of the app's picture folder, so the save cannot create it
        // and fails.
        new FileOutputStream(dir).close();
        FxSquareMainActivity a = editor();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exitDialog(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A failed save shows the toast, and the back key still raises the dialog afterwards, so
        // the editor stays.
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        exitDialog(a);
        assertFalse(a.isFinishing());
    }

    @Test
    public void exitAsksToSaveDiscardOrCancel() throws Exception {
        FxSquareMainActivity a = editor();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back first removes any open tool panel from np.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.np)).getChildCount());

        exitDialog(a).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(a.isFinishing());
        // The positive button saves and shows the q2 overlay; closing it this time finishes the
        // editor.
        exitDialog(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.q2).getVisibility());
        a.findViewById(R.id.q3).performClick();
        assertTrue(a.isFinishing());

        FxSquareMainActivity b = editor();
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The neutral button leaves the editor at once without saving.
        exitDialog(b).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(b.isFinishing());
    }

    @Test
    public void editorWithoutAPhotoSaysSoAndCloses() throws Exception {
        // With no photo extra the editor gives up during setup, so no waiting is needed.
        FxSquareMainActivity a = start(FxSquareMainActivity.class, new Intent());
        assertTrue(a.isFinishing());
        assertNull(a.resultBitmap);
        assertEquals("data wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPreviewHandsThePictureOnOrCancels() throws Exception {
        // Pointing filePrefix at the test photo makes the preview load that 40 px wide picture.
        BitmapUtil.filePrefix = photo().getPath();
        // The extra names the activity that the preview hands the picture to.
        Intent intent = new Intent().putExtra(StringLookup.lookup(""), ShareActivity.class.getName());
        PreviewActivity preview = start(PreviewActivity.class, intent);
        assertEquals(40, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.edit_picture)).getDrawable()).getBitmap().getWidth());
        preview.findViewById(R.id.edit_next).performClick();
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The photo URI is passed as a string under the key from StringLookup.decode.
        assertEquals(photo().toString(), next.getStringExtra(StringLookup.decode("")));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());

        ShareActivity share = start(ShareActivity.class, next);
        // Loading from a URI is asynchronous, so the test polls for at most 300 rounds of 10 ms
        // until l9 has a drawable.
        for (int i = 0; i < 300 && ((ImageView) share.findViewById(R.id.l9)).getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(photo(), share.imageUri);
        assertTrue(((ImageView) share.findViewById(R.id.l9)).getDrawable() instanceof BitmapDrawable);

        StyleSnapPicApplication.setSharedBitmap(null);
        // With no shared bitmap and no extras, ShareActivity shows no progress dialog fragment.
        ShareActivity empty = start(ShareActivity.class, new Intent());
        idle();
        for (Fragment shown : empty.getSupportFragmentManager().getFragments()) {
            assertFalse(shown instanceof ProgressDialogFragment);
        }

        PreviewActivity back = start(PreviewActivity.class, intent);
        // Back on the preview reports RESULT_CANCELED to its caller and finishes.
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }
}
