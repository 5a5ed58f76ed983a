package unnamed;

import android.content.Context;

/** Readies the sticker sources for an editor. */
public class StickerFeature {
    public static void init(Context context) {
        StickerSources.getSource(context, StickerSources.StickerCategory.STICKER1);
    }
}
