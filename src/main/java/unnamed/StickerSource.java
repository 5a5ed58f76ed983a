package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The stickers of one category: the images in the asset folder sticker/N for STICKERN, all of them
 * for STICKERALL.
 */
public class StickerSource {

    /** One sticker; every getBitmap call decodes a new bitmap, since the grid recycles it. */
    public static class Sticker extends StickerMaterial {
        public Bitmap getBitmap(ImageView view) {
            return decodeBitmap();
        }
    }

    private final List<Sticker> items = new ArrayList<>();

    public StickerSource(Context context, StickerSources.StickerCategory category) {
        for (int n = 1; n <= 5; n++) {
            if (category == StickerSources.StickerCategory.STICKERALL || category.ordinal() == n - 1) {
                String dir = "sticker/" + n;
                try {
                    for (String name : context.getAssets().list(dir)) {
                        Sticker item = new Sticker();
                        item.setContext(context);
                        item.setCacheKey(dir + "/" + name);
                        item.setSourceType(Material.SourceType.ASSERT);
                        item.setContentName(dir + "/" + name);
                        items.add(item);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int size() {
        return items.size();
    }

    public Sticker get(int index) {
        return items.get(index);
    }
}
