/*
 * Shows the selector layout and wires the album and camera buttons, which stay inert until
 * setupSelector(true). Each button starts another app for a result, with request code 1 for the
 * gallery and 2 for the camera, which the subclass reads in onActivityResult. The hook methods are
 * empty here; a subclass fills them in.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.camera.koo.kaka.R;

import java.io.File;

/**
 * Picks one photo: the album button asks the gallery (request 1), the camera button asks the camera
 * to write its picture (request 2); the subclass handles the results in onActivityResult.
 */
public class BasePhotoSelectorActivity extends BaseActivity {
    /**
     * False until setupSelector enables it; until then, both buttons ignore clicks.
     */
    private boolean selectorEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_selector);
        findViewById(R.id.edit_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        findViewById(R.id.edit_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
    }

    public void setupSelector(boolean enabled) {
        selectorEnabled = enabled;
        // resetState runs after every change of the flag; it is empty here.
        resetState();
    }

    public void resetState() {
    }

    private void openAlbum() {
        if (!selectorEnabled) {
            return;
        }
        // Asks for any image from the shared external image collection.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            // With no app that can handle the pick, the failure goes to onPickFailed, which is
            // empty here.
            onPickFailed(getResources().getString(R.string.jq));
        }
    }

    /** The camera writes where the subclass reads a capture back. */
    private void openCamera() {
        if (!selectorEnabled) {
            return;
        }
        // The output file is the external storage directory joined with the looked-up string.
        File out = new File(Environment.getExternalStorageDirectory().getPath() + StringLookup.lookup(""));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With an output URI, the camera writes its picture to that file instead of returning it
        // in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            // With no camera app, the message goes to showMessage, which is empty here.
            showMessage(getResources().getString(R.string.gm));
        }
    }

    public void onPhotoSelected(Uri uri) {
    }

    public void onPickFailed(String reason) {
    }

    public void onUriReady(Uri uri) {
    }

    public void onCaptureResult(Uri uri) {
    }

    public void showMessage(String message) {
    }
}
