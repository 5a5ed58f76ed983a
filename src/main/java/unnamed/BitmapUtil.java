/*
 * Static helpers that decode bitmaps from files, resources and assets, rotate them, and save the
 * captured photo as a JPEG in the cache directory, recording its path in filePrefix for later
 * readers.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Bitmap decoding and the captured photo's file; a decode that fails gives null. */
public class BitmapUtil {
    /** Path of the file that holds the last captured photo. */
    public static String filePrefix;

    /**
     * Writes to the same cache file each time, so a new capture replaces the old one; filePrefix
     * is set only once compress returns without throwing, and a failed write sets it to null.
     */
    public static void setCapturedBitmap(Bitmap bitmap) {
        File file = new File(AppContextHolder.getContext().getCacheDir(), "capture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            filePrefix = file.getPath();
        } catch (Exception e) {
            filePrefix = null;
        }
    }

    public static Bitmap decodeFile(String path) {
        // Checks that the path names an existing regular file before decoding, so blank paths and
        // directories give null without a decode attempt.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Rotates about the origin; createBitmap sizes the result to the rotated bounds, so 90 degrees
     * swaps width and height, and the filter flag smooths the pixels.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap loadBitmap(Resources res, int resId) {
        try {
            return BitmapFactory.decodeResource(res, resId);
        } catch (Exception e) {
            return null;
        }
    }

    /** An image from the assets; null for a blank or missing name. */
    public static Bitmap loadAsset(Resources res, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // try-with-resources closes the asset stream; an absent asset throws and yields null,
        // which lets BitmapLoader fall back to a file path.
        try (InputStream in = res.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
