package unnamed;

import android.graphics.Bitmap;

/** Scales bitmaps down to a size. */
public class BitmapLoader3 {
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
