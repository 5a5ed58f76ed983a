/*
 * Checks loading and list rules around materials. The record callback appends to calls on every
 * outcome, so the exact string shows which callbacks ran and how often. StickerMaterial fails
 * without a source and loads an online sticker already on disk. BitmapHelper keeps two loads
 * started together apart. MaterialAdapter and ThumbnailAdapter show an item's label, colour and
 * lock.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.camera.koo.kaka.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveAndStickerRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StringBuilder calls = new StringBuilder();
    private final List<Bitmap> loaded = new ArrayList<>();

    private final StickerMaterial.LoadCallback record = new StickerMaterial.LoadCallback() {
        @Override
        public void onLoaded(Bitmap bitmap) {
            calls.append("loaded");
            loaded.add(bitmap);
        }

        @Override
        public void onFailed() {
            calls.append("failed");
        }
    };

    /**
     * Writes a blank square PNG of the given side, creating missing parent folders, and returns
     * the file.
     */
    private static File png(File file, int side) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void aStickerWithoutSourceOnlyFails() {
        // No source type is set, so only onFailed runs, once.
        StickerMaterial sticker = new StickerMaterial();
        sticker.setContext(app);
        sticker.load(app, record);
        assertEquals("failed", calls.toString());
    }

    @Test
    public void anOnlineStickerAlreadyDownloadedShowsThatFile() throws IOException {
        StickerMaterial sticker = new StickerMaterial();
        sticker.setContext(app);
        sticker.setSourceType(Material.SourceType.ONLINE);
        sticker.setCacheKey("s1");
        // An online sticker with cache key s1 is read from files/material/s1/s1; the 6 px file
        // comes back 6 px wide.
        png(new File(app.getFilesDir(), "material/s1/s1"), 6);
        sticker.load(app, record);
        assertEquals("loaded", calls.toString());
        assertEquals(6, loaded.get(0).getWidth());
    }

    @Test
    public void loadsStartedTogetherEachGetTheirOwnPicture() throws Exception {
        Uri small = Uri.fromFile(png(new File(app.getCacheDir(), "small.png"), 10));
        Uri large = Uri.fromFile(png(new File(app.getCacheDir(), "large.png"), 20));
        // Synchronized so that the lists can be filled from whichever thread runs the callbacks.
        final List<Integer> first = Collections.synchronizedList(new ArrayList<Integer>());
        final List<Integer> second = Collections.synchronizedList(new ArrayList<Integer>());
        BitmapHelper.loadBitmap(app, small, 100, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                first.add(bitmap.getWidth());
            }
        });
        BitmapHelper.loadBitmap(app, large, 100, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                second.add(bitmap.getWidth());
            }
        });
        // Polls for up to 200 rounds of 10 ms, about 2 s, draining the main looper each round,
        // until both loads have answered.
        for (int i = 0; i < 200 && first.size() + second.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Each callback gets exactly one bitmap, the one for its own file: 10 px for small and 20
        // px for large.
        assertEquals(Collections.singletonList(10), first);
        assertEquals(Collections.singletonList(20), second);
    }

    @Test
    public void labelRowsShowTheTextAfterItsNumberInTheItemsColour() {
        Map<String, Object> item = new HashMap<>();
        // The label shows the text after the number and underscore, so "12_Sunset" gives "Sunset",
        // in the item's textColor.
        item.put("text", "12_Sunset");
        item.put("textColor", Color.RED);
        MaterialAdapter adapter = new MaterialAdapter(app, Collections.singletonList(item));
        assertEquals(1, adapter.getCount());
        TextView label = adapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.mx);
        assertEquals("Sunset", label.getText().toString());
        assertEquals(Color.RED, label.getCurrentTextColor());
    }

    @Test
    public void aReusedThumbnailShowsTheLockOfItsNewItem() {
        StickerMaterial locked = new StickerMaterial();
        locked.setLocked(true);
        ThumbnailAdapter adapter = new ThumbnailAdapter(app, new Material[]{locked, new StickerMaterial()});
        FrameLayout parent = new FrameLayout(app);
        // Cell 0 shows the lock mx; reused for the unlocked item 1, the same view hides it, so a
        // reused cell takes its new item's lock state.
        View cell = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.mx).getVisibility());
        assertEquals(View.GONE, adapter.getView(1, cell, parent).findViewById(R.id.mx).getVisibility());
    }
}
