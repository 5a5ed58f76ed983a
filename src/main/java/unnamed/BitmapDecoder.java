/*
 * Decodes an image from a content Uri or a resource in two passes: the first reads only the
 * bounds, sampleSize turns them into a power-of-two sampling factor, and the second decodes at
 * that reduced size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/** Decodes a picture so that its longer side is about maxSide; null when it cannot be read. */
public class BitmapDecoder {

    public static Bitmap decode(Context context, Uri uri, int maxSide) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated; the stream is then reopened because this one has been consumed.
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxSide);
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decode(Context context, int resId, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxSide);
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Doubles the sample while halving the longer side once more still leaves it at least maxSide:
     * for 4000x3000 and maxSide 1000, 2000 and 1000 pass and 500 stops, giving 4 and a 1000x750
     * bitmap. A maxSide of 0 or less gives 1.
     */
    private static int sampleSize(int w, int h, int maxSide) {
        int sample = 1;
        while (maxSide > 0 && Math.max(w, h) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }
}
