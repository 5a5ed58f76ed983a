/*
 * Lets the user pick or capture a photo, then hands its Uri to FxSquareMainActivity and closes the
 * selector. onCreate sets up the base selector, then fills the banner, promo and background views.
 * Results come back through onActivityResult: a picked image goes to onPhotoSelected and a capture
 * to onCaptureResult. Both start the editor with the Uri as an extra and finish this screen.
 */
package com.dramevel.snap.snappic.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.camera.koo.kaka.R;

import java.io.File;

import unnamed.IntentUriHelper;
import unnamed.BasePhotoSelectorActivity;
import unnamed.SquareBannerLoader;
import unnamed.PromoBinder;
import unnamed.StringLookup;

/**
 * 1:1 Photo selector
 */
public class SquarePhotoSelectorActivity extends BasePhotoSelectorActivity {
    Uri photoUri = null;


    private void initViews(){
        FrameLayout mAdViewParent=(FrameLayout)findViewById(R.id.af);
        // The banner container is made visible before the loader fills it. The promo and the
        // background image are bound as in ShareActivity.
        mAdViewParent.setVisibility(View.VISIBLE);
        SquareBannerLoader bl=new SquareBannerLoader(this, StringLookup.decode(""),mAdViewParent);
        bl.load();

        PromoBinder promoLoader = new PromoBinder(this, StringLookup.decode(""));
        View promoView = findViewById(R.id.qd);
        promoLoader.bind(promoView);

        Glide.with(this).load(R.drawable.my).apply(
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
        )
                .into((ImageView)findViewById(R.id.m0));
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    @Override
    public void onPhotoSelected(Uri uri) {
        // A null Uri is ignored and the selector stays open.
        if (uri != null) {
            Intent i = new Intent(this,
                    FxSquareMainActivity.class);
            i.putExtra(StringLookup.decode(""), uri); /************例如此类把图片传到编辑页面**************/
            startActivity(i);
            // finish removes the selector from the task, so leaving the editor does not return
            // here.
            finish();
        }
    }

    @Override
    public void onPickFailed(String url) {

    }

    @Override
    public void onCaptureResult(Uri uri) {
        if (uri != null) {
            Intent i = new Intent(this,
                    FxSquareMainActivity.class);
            i.putExtra(StringLookup.decode(""), uri); /************例如此类把图片传到编辑页面**************/
            startActivity(i);
            finish();
        }
    }

    @Override
    public void showMessage(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, as are request codes other than 1 and 2.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request 1 returns a chosen image. getData is tried first, then
                    // IntentUriHelper reads the Uri from the extras; if it is still null,
                    // onPickFailed gets a string resource.
                    Uri mUri = data.getData();

                    if (mUri == null) {
                        if (data.getExtras() != null) {
                            mUri = IntentUriHelper.getUri(data);
                        }
                    }
                    if (mUri == null) {
                        onPickFailed(getResources().getString(R.string.jq));
                    } else {

                        onPhotoSelected(mUri);
                    }
                    break;

                case 2:

                    // Request 2 is a capture. Its Uri comes from a fixed file under the external
                    // storage directory, not from the returned intent.
                    File out = new File(Environment
                            .getExternalStorageDirectory().getPath() + StringLookup.decode(""));
                    // get uri

                    mUri = Uri.fromFile(out);

                    if (mUri == null) {
                        if (data.getExtras() != null) {
                            mUri = IntentUriHelper.getUri(data);
                        } else {
                            showMessage(getResources().getString(R.string.gm));
                            break;
                        }
                    }


                    onCaptureResult(mUri);
                    break;

            }

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Base selector setup runs before initViews looks up its views.
        setupSelector(true);
        initViews();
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


}
