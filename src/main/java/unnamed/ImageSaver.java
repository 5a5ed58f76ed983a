/*
 * Compresses a bitmap into Pictures/<app name>/IMG_<current millis>, with .png for PNG and .jpg
 * for any other format. It then asks the media scanner to index the file and reports the path and
 * file URI. Any failure goes to onSaveFailed instead and skips the scan.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.camera.koo.kaka.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a bitmap as a picture file and tells the media store about it. */
public class ImageSaver {

    public static void saveBitmap(Context context, Bitmap bitmap, SaveLocation location,
                                  Bitmap.CompressFormat format, SaveCallback callback) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ext);
        try {
            // A null or recycled bitmap fails before anything is created on disk.
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IOException("no picture");
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                // Quality 95 matters for lossy formats; PNG ignores it.
                if (!bitmap.compress(format, 95, out)) {
                    throw new IOException("cannot write " + file);
                }
            } finally {
                // Closed even when compress fails or throws.
                out.close();
            }
        } catch (IOException e) {
            callback.onSaveFailed(e);
            return;
        }
        // The scan runs asynchronously, so onSaved can come before the file is indexed.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        callback.onSaved(file.getPath(), Uri.fromFile(file));
    }
}
