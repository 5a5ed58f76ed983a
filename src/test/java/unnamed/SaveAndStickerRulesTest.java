package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveAndStickerRulesTest {
    private final StringBuilder calls = new StringBuilder();

    @Test
    public void aFailedSaveReachesBothFailureForms() {
        Bitmap gone = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        gone.recycle();
        ImageSaver.save(RuntimeEnvironment.getApplication(), gone, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCallback() {
            @Override
            public void onSaved(String path, Uri uri) {
                calls.append("saved ");
            }

            @Override
            public void onError(Exception e) {
                calls.append("error ");
            }
        });
        ImageSaver.saveBitmap(RuntimeEnvironment.getApplication(), null, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCallback() {
            @Override
            public void onSaved(String path, Uri uri) {
                calls.append("saved ");
            }

            @Override
            public void onSaveFailed(Exception e) {
                calls.append("failed");
            }
        });
        assertEquals("error failed", calls.toString());
    }

    @Test
    public void aStickerWithoutSourceOnlyFails() {
        StickerMaterial sticker = new StickerMaterial();
        sticker.setContext(RuntimeEnvironment.getApplication());
        sticker.load(RuntimeEnvironment.getApplication(), new StickerMaterial.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                calls.append("loaded");
            }

            @Override
            public void onFailed() {
                calls.append("failed");
            }
        });
        assertEquals("failed", calls.toString());
    }
}
