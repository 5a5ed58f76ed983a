package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class BitmapHelper {
    /**
     * All calls share one loader singleton. The wrapper releases it before forwarding, so the
     * callback may start another load.
     */
    public static void loadBitmap(Context context,Uri uri, int size, final BitmapCallback2 callback) {
        BitmapLoader2.init(context);
        BitmapLoader2 loader = BitmapLoader2.getInstance();
        loader.setSource(context, uri, size);
        loader.setCallback(new BitmapCallback2() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                BitmapLoader2.release();
                callback.onBitmapLoaded(bitmap);
            }
        });
        loader.execute();
    }
}
