package unnamed;

import android.graphics.Bitmap;

/** Bitmaps from the assets, or from a file when no asset has the name; null when one cannot be had. */
public class BitmapLoader {
    public static Bitmap load(String assetPath) {
        Bitmap bitmap = AppContextHolder.getContext() == null ? null
                : BitmapUtil.loadAsset(AppContextHolder.getContext().getResources(), assetPath);
        return bitmap != null ? bitmap : BitmapUtil.decodeFile(assetPath);
    }
}
