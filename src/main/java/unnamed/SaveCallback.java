package unnamed;

import android.net.Uri;

/** The outcome of an ImageSaver call. */
public interface SaveCallback {
    void onSaved(String path, Uri uri);

    default void onSaveFailed(Exception e) {
    }
}
