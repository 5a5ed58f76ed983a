package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/** Decodes a drawable resource of the app. */
public class ResourceBitmaps {
    public static Bitmap loadResource(Context context, int resId) {
        return BitmapUtil.loadBitmap(context.getResources(), resId);
    }
}
