package unnamed;

import android.content.Context;

/** The shared sticker source of one category, as StickerCacheFactory keeps it. */
public class StickerCache extends StickerSource {
    public StickerCache(Context context, StickerSources.StickerCategory category) {
        super(context, category);
    }
}
