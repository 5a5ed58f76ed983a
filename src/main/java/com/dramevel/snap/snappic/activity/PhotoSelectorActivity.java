/*
 * Photo picker that forwards a chosen or captured image URI to the editor screen and then closes
 * itself. onActivityResult turns request code 2 into a capture result read from a fixed
 * external-storage path. It turns request code 1 into a gallery pick read from the result intent,
 * and passes each to the matching callback. Each path that opens the editor passes the URI as an
 * extra and calls finish, which removes the picker from the back stack.
 */
package com.dramevel.snap.snappic.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.camera.koo.kaka.R;

import java.io.File;

import unnamed.BasePhotoSelectorActivity;
import unnamed.IntentUriHelper;
import unnamed.StringLookup;

public class PhotoSelectorActivity extends BasePhotoSelectorActivity {

    Uri photoUri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSelector(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    @Override
    public void onPhotoSelected(Uri photoUri) {
        // A null URI is ignored and the picker stays open.
        if (photoUri != null) {
            Intent intent = new Intent(PhotoSelectorActivity.this, FxSquareMainActivity.class);
            intent.putExtra(StringLookup.lookup(""), photoUri);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPickFailed(String reason) {

    }

    @Override
    public void onUriReady(Uri uri) {
        // Forwards the URI as given, without a null check.
        Intent intent = new Intent(PhotoSelectorActivity.this, FxSquareMainActivity.class);
        intent.putExtra(StringLookup.lookup(""), uri);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCaptureResult(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(PhotoSelectorActivity.this, FxSquareMainActivity.class);
            intent.putExtra(StringLookup.lookup(""), uri);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, as are request codes other than 1 and 2.
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case 2:
                    // The captured image is read from a fixed path under external storage. If that
                    // yields no URI, the intent extras are tried, and a message is shown when
                    // there are none.
                    String path = Environment.getExternalStorageDirectory().getPath();
                    uri = Uri.fromFile(new File(path + StringLookup.lookup("")));
                    if (uri == null) {
                        if (data.getExtras() == null) {
                            showMessage(getResources().getString(R.string.gm));
                            return;
                        }
                        uri = IntentUriHelper.getUri(data);
                    }
                    onCaptureResult(uri);
                    break;

                case 1:
                    // The picked URI comes from the intent data, falling back to the extras when
                    // the data is empty. onPickFailed is called when neither yields a URI.
                    uri = data.getData();
                    if (uri == null && data.getExtras() != null) {
                        uri = IntentUriHelper.getUri(data);
                    }

                    if (uri == null) {
                        onPickFailed(getResources().getString(R.string.jq));
                    } else {
                        onPhotoSelected(uri);
                    }
                    break;
            }
        }
    }
}
