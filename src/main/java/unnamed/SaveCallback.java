package unnamed;

import android.net.Uri;

/** The outcome of an ImageSaver call; a failure reaches onSaveFailed, and by default onError. */
public interface SaveCallback {
    void onSaved(String path, Uri uri);

    default void onSaveFailed(Exception e) {
        onError(e);
    }

    default void onError(Exception e) {
    }
}
