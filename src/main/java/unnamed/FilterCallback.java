/*
 * Receives a render's result bitmap, or null when no source bitmap was given.
 */
package unnamed;

import android.graphics.Bitmap;

public interface FilterCallback {
    void onFilterComplete(Bitmap result);
}
