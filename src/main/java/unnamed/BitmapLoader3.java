package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

/** Bitmaps from resources and assets; null when one cannot be had. */
public class BitmapLoader3 {
    public static Bitmap loadBitmap(Resources res, int resId) {
        return BitmapUtil.loadBitmap(res, resId);
    }

    public static Bitmap loadBitmap(Resources res, String assetPath) {
        return BitmapUtil.loadAsset(res, assetPath);
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        return BitmapUtil.loadBitmap(res, resId);
    }

    public static Bitmap decode(Resources res, int resId) {
        return BitmapUtil.loadBitmap(res, resId);
    }

    public static Bitmap decodeAsset(Resources res, String assetPath) {
        return BitmapUtil.loadAsset(res, assetPath);
    }

    /** The bitmap itself when its longer side is within maxSide, else a copy scaled down to it. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSide) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
