package unnamed;

import android.net.Uri;

/** The photo selector under the other names of its calls. */
public class PhotoSelectorBaseActivity extends BasePhotoSelectorActivity {

    public void setSelectorEnabled(boolean enabled) {
        setupSelector(enabled);
    }

    @Override
    public void resetState() {
        onSelectorReady();
    }

    public void onSelectorReady() {
    }

    public void onAlbumResult(Uri uri) {
    }

    public void onAlbumError(String reason) {
    }

    public void onCameraResult(Uri uri) {
    }

    public void onCameraError(String message) {
    }

    @Override
    public void onPickFailed(String reason) {
        onAlbumError(reason);
    }

    @Override
    public void showMessage(String message) {
        onCameraError(message);
    }
}
