package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveAndStickerRulesTest {
    private final StringBuilder calls = new StringBuilder();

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
