package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class BitmapHelper {
    /**
     * Each call has a loader of its own, so loads started together do not share a source or a
     * callback. The wrapper shuts it down before forwarding.
     */
    public static void loadBitmap(Context context,Uri uri, int size, final BitmapCallback callback) {
        final BitmapLoader2 loader = new BitmapLoader2();
        loader.recreateExecutor();
        loader.setSource(context, uri, size);
        loader.setCallback(new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                loader.shutdown();
                callback.onBitmapReady(bitmap);
            }
        });
        loader.execute();
    }
}
