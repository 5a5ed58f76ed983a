package unnamed;

import android.graphics.Bitmap;

/** Receives a loaded bitmap. */
public interface BitmapCallback2 {
    void onBitmapLoaded(Bitmap bitmap);
}
