/*
 * Holds one bitmap for a sticker; the width passed to the constructor is not kept, and getWidth
 * reads the bitmap, so setBitmap must come first.
 */
package unnamed;

import android.graphics.Bitmap;

/** A sticker made of one bitmap. */
public class BitmapSticker {
    private Bitmap bitmap;

    public BitmapSticker(int viewWidth) {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }
}
