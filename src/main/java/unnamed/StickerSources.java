package unnamed;

import android.content.Context;

/** The sticker categories, one page each, and the source of each. */
public class StickerSources {

    public enum StickerCategory {STICKER1, STICKER2, STICKER3, STICKER4, STICKER5, STICKERALL, ONLINE}

    /** The shared source of a category; null where there is none (ONLINE). */
    public static StickerSource getSource(Context context, StickerCategory category) {
        return StickerCacheFactory.getCache(context, category);
    }
}
