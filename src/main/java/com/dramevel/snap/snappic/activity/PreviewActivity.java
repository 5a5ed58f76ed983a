/*
 * Decodes the file at BitmapUtil.filePrefix into the preview image. Next starts the activity whose
 * class name the starting intent carries, passes it the same file as a file URI string, then
 * reports RESULT_OK and finishes. Both the back button and system back report RESULT_CANCELED and
 * finish.
 */
package com.dramevel.snap.snappic.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.camera.koo.kaka.R;

import java.io.File;

import unnamed.BitmapUtil;
import unnamed.StringLookup;

/**
 * Shows the picture the camera has just taken (BitmapUtil.filePrefix). Next hands its file to the
 * screen the camera names and reports RESULT_OK; back cancels.
 */
public class PreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_preview);
        ((ImageView) findViewById(R.id.edit_picture)).setImageBitmap(BitmapUtil.decodeFile(BitmapUtil.filePrefix));
        findViewById(R.id.edit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.edit_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        Intent intent = new Intent();
        // The target class name is read from the starting intent's extra under the key that
        // StringLookup.lookup returns.
        intent.setClassName(this, getIntent().getStringExtra(StringLookup.lookup("")));
        // The file goes on as a URI string, not a Uri object, under the key that
        // StringLookup.decode returns.
        intent.putExtra(StringLookup.decode(""), Uri.fromFile(new File(BitmapUtil.filePrefix)).toString());
        startActivity(intent);
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
