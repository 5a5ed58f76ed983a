package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

/**
 * Stand-in for the online sticker download: gives a sticker only from a file already on the device,
 * and downloads nothing.
 */
public class BitmapDownloader {

    public interface DownloadCallback {
        void onSuccess(Bitmap bitmap);

        void onError(Exception e);
    }

    public Bitmap load(Context context, String path, DownloadCallback callback) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            callback.onError(new FileNotFoundException(path));
        } else {
            callback.onSuccess(bitmap);
        }
        return bitmap;
    }
}
