/*
 * Hands out one StickerCache per sticker category, held in static fields for the life of the
 * process. A cache is built on the first request for its category. It is built again whenever it
 * reports a size of zero or less. A category without a branch of its own gets null.
 */
package unnamed;

import android.content.Context;

public class StickerCacheFactory {
	private static StickerCache sticker1Cache;
	private static StickerCache sticker2Cache;
	private static StickerCache sticker3Cache;
	private static StickerCache sticker4Cache;
	private static StickerCache sticker5Cache;
	private static StickerCache stickerAllCache;

	public static StickerCache getCache(Context context,
			StickerSources.StickerCategory type) {
		// Static caches outlive any Activity, so only the application context is passed to them.
		context = context.getApplicationContext();
		if (type == StickerSources.StickerCategory.STICKERALL) {
			// An empty cache is treated like a missing one, so a category that loads nothing is
			// rebuilt on every call.
			if (stickerAllCache == null || stickerAllCache.size() <= 0) {
				stickerAllCache = new StickerCache(context, type);
			}
			return stickerAllCache;
		}
		if (type == StickerSources.StickerCategory.STICKER1) {
			if (sticker1Cache == null || sticker1Cache.size() <= 0) {
				sticker1Cache = new StickerCache(context, type);
			}
			return sticker1Cache;
		}
		if (type == StickerSources.StickerCategory.STICKER2) {
			if (sticker2Cache == null || sticker2Cache.size() <= 0) {
				sticker2Cache = new StickerCache(context, type);
			}
			return sticker2Cache;
		}
		if (type == StickerSources.StickerCategory.STICKER3) {
			if (sticker3Cache == null || sticker3Cache.size() <= 0) {
				sticker3Cache = new StickerCache(context, type);
			}
			return sticker3Cache;
		}
		if (type == StickerSources.StickerCategory.STICKER4) {
			if (sticker4Cache == null || sticker4Cache.size() <= 0) {
				sticker4Cache = new StickerCache(context, type);
			}
			return sticker4Cache;
		}
		if (type == StickerSources.StickerCategory.STICKER5) {
			if (sticker5Cache == null || sticker5Cache.size() <= 0) {
				sticker5Cache = new StickerCache(context, type);
			}
			return sticker5Cache;
		}
		// Any other category, such as ONLINE, has no cache here and yields null.
		return null;
	}
}
