/*
 * Shows the finished picture and sends it to share targets. On create it binds the views, then
 * refreshPreview takes the bitmap the application holds, shows it and saves it as a JPEG; the
 * saved file's Uri becomes imageUri. Without a held bitmap it falls back to a path passed as an
 * intent extra. ViewTemplateShare reports a tapped position to onShareOp, which picks one of six
 * share routes, and each route reads imageUri at tap time. A progress dialog fragment covers the
 * load, and each branch of refreshPreview ends by calling dismissLoadingDialog, directly or from a
 * callback.
 */
package com.dramevel.snap.snappic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.camera.koo.kaka.R;
import com.dramevel.snap.snappic.application.StyleSnapPicApplication;

import android.support.v4.app.FragmentTransaction;
import unnamed.AdBannerLoader;
import unnamed.AdBannerView;
import unnamed.AdType;
import unnamed.AnalyticsHelper;
import unnamed.PromoBinder;
import unnamed.SnapShareHelper;
import unnamed.BaseActivity;
import unnamed.StringLookup;
import unnamed.ProgressDialogFragment;
import unnamed.BitmapHelper;
import unnamed.BitmapCallback;
import unnamed.ShareIntentHelper;
import unnamed.SaveCallback;
import unnamed.ImageSaver;
import unnamed.SaveLocation;

public class ShareActivity extends BaseActivity implements ViewTemplateShare.ShareOpListener {

    ImageView previewImage;
    /**
     * Opens the home screen.
     */
    View homeButton;

    ViewTemplateShare shareTemplate;

    /**
     * Target for every share route. It stays null until onSaved delivers the saved copy's Uri or
     * the intent path is parsed, so a tap before that passes null.
     */
    Uri imageUri;

    /**
     * When a shared bitmap was set, this is the same object as StyleSnapPicApplication's, so
     * recycling it here also recycles that shared bitmap.
     */
    protected Bitmap bitmap;

    private ProgressDialogFragment loadingDialog;

    View closeButton;

    ViewGroup adContainer;

    private void shareToPlatformThree() {
        // Unlike routes two and six, this passes a target string from StringLookup along with the
        // Uri.
        ShareIntentHelper.shareTo(ShareActivity.this, StringLookup.decode(""), imageUri);
    }

    private void shareToPlatformTwo() {
        ShareIntentHelper.share(ShareActivity.this,imageUri);

    }

    /**
     * The dialog goes up first. Any previously held bitmap is recycled before being replaced, so
     * repeated calls do not keep two large bitmaps alive.
     */
    private void refreshPreview() {
        showLoadingDialog();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        // getCachedBitmap is protected and overridable; by default it returns
        // StyleSnapPicApplication's shared bitmap.
        bitmap=getCachedBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            previewImage.setImageBitmap(bitmap);

            // Sharing uses the saved JPEG's Uri, not the in-memory bitmap.
            ImageSaver.saveBitmap(ShareActivity.this,bitmap,SaveLocation.PICTURESAPPDIR,
                    Bitmap.CompressFormat.JPEG,new SaveCallback(){
                @Override
                public void onSaveFailed(Exception e) {
                    dismissLoadingDialog();
                }

                @Override
                public void onSaved(String path, Uri uri) {

                    // From here on every share route sends the saved file.
                    imageUri=uri;
                    dismissLoadingDialog();

                }
            });

        }else{
            // Fallback when no shared bitmap exists: the path extra is parsed into imageUri at
            // once, so sharing can start before the preview finishes loading.
            if(getIntent().getStringExtra(StringLookup.decode(""))!=null){
                String path=getIntent().getStringExtra(StringLookup.decode(""));
                if(path!=null){
                    imageUri= Uri.parse(path);

                    // The loaded bitmap is only shown. It is not stored in the bitmap field, so
                    // onDestroy does not recycle it.
                    BitmapHelper.loadBitmap(ShareActivity.this, imageUri, 100, new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap b) {
                            if(b!=null){
                                previewImage.setImageBitmap(b);
                            }
                            dismissLoadingDialog();
                        }
                    });
                }

            } else {
                // Neither source is present, so the dialog closes and imageUri stays null.
                dismissLoadingDialog();
            }

        }

    }


    private void shareToPlatformSix() {
        ShareIntentHelper.share(ShareActivity.this, imageUri);

    }

    private void shareToPlatformFour() {
        ShareIntentHelper.shareTo(ShareActivity.this, StringLookup.decode(""), imageUri);

    }

    /**
     * Replaces any tracked dialog with a fresh one. Any exception, such as a fragment commit after
     * the state is saved, is swallowed, and the caller continues without a dialog.
     */
    private void showLoadingDialog() {
        try {
            if (loadingDialog != null) {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.remove(loadingDialog);
                trans.addToBackStack(null);
                trans.commit();
                loadingDialog = null;
            }
            // After the block above this is always true, so each call builds a new fragment with
            // its own arguments Bundle.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString(StringLookup.decode(""), "");
                loadingDialog.setArguments(bundle);
            }
            loadingDialog.show(getSupportFragmentManager(), StringLookup.decode(""));
        } catch (Exception e) {
        }
    }

    /**
     * Route five builds an intent from StringLookup strings, with imageUri as an extra, a type and
     * four empty string extras. Intent.createChooser then shows the system app picker.
     */
    private void shareWithChooser() {
        Intent share = new Intent(StringLookup.decode(""));
        share.putExtra(StringLookup.decode(""),imageUri);
        share.setType(StringLookup.decode(""));
        share.putExtra(StringLookup.decode(""),"");
        share.putExtra(StringLookup.decode(""),"");
        share.putExtra(StringLookup.decode(""),"");
        share.putExtra(StringLookup.decode(""),"");
        startActivity(Intent.createChooser(share,StringLookup.decode("")));

    }

    private void shareToPlatformOne() {
        ShareIntentHelper.shareTo(ShareActivity.this, StringLookup.decode(""), imageUri);

    }

    protected Bitmap getCachedBitmap() {
        return StyleSnapPicApplication.getSharedBitmap();
    }


    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openHome();
        }

    }

    /**
     * A banner view built from two layouts is added to the found container and loaded, a promo is
     * bound, and Glide loads a drawable with full disk caching. onCreate wraps this call, so a
     * failure here leaves the share screen working.
     */
    protected void initAdAndBackground() {
        adContainer = (ViewGroup) findViewById(R.id.pd);
        AdBannerView adView = new AdBannerView(this, R.layout.f_, R.layout.fa);
        adContainer.addView(adView);
        AdBannerLoader adMobLoader = new AdBannerLoader(this, AdType.BANNER, "", adView);
        adMobLoader.load();
        PromoBinder promoLoader = new PromoBinder(this, StringLookup.decode(""));
        View promoView = findViewById(R.id.qd);
        promoLoader.bind(promoView);
        Glide.with(this).load(R.drawable.mx).apply(
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
        )
                .into((ImageView) findViewById(R.id.m0));
    }

    /**
     * Must run after setContentView and before refreshPreview, which writes into previewImage.
     * Registering this activity with shareTemplate routes button taps to onShareOp.
     */
    public void bindViews() {
        previewImage = (ImageView) findViewById(R.id.l9);

        closeButton = findViewById(R.id.zi);
        closeButton.setOnClickListener(new FinishClickListener());

        homeButton = findViewById(R.id.pc);
        homeButton.setOnClickListener(new HomeClickListener());

        shareTemplate = (ViewTemplateShare) findViewById(R.id.va);
        shareTemplate.setOnShareOpListener(this);
    }

    @Override
    public void onShareOp(int position) {
        // Positions 2 and 6 use the plain share, 1, 3 and 4 a named target, and 5 the chooser. Any
        // other number does nothing.
        switch (position) {
            case 1:
                shareToPlatformOne();
                break;
            case 2:
                shareToPlatformTwo();
                break;
            case 3:
                shareToPlatformThree();
                break;
            case 4:
                shareToPlatformFour();
                break;
            case 5:
                shareWithChooser();
                break;
            case 6:
                shareToPlatformSix();
                break;
        }
    }

    public class FinishClickListener implements View.OnClickListener {
        protected FinishClickListener() {
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }


    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing HomeActivity in the task,
     * this one included. A boolean extra set to true goes with it.
     */
    protected void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(StringLookup.decode(""), true);
        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, and bindViews must follow
        // setContentView so that findViewById finds the views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.an);
        bindViews();
        refreshPreview();
        AnalyticsHelper.logEvent(this,StringLookup.decode(""));
        try{
            initAdAndBackground();
        }catch (Exception e){
            e.printStackTrace();
        }
        new SnapShareHelper().updateShareState(ShareActivity.this,true);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap.
        // The application's reference is dropped so that no later screen picks this bitmap up.
        if(previewImage!=null)
            previewImage.setImageBitmap(null);
        StyleSnapPicApplication.setSharedBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        bitmap = null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen directly; false is returned for every key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
           finish();
        }
        return false;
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
    public void onStop() {
        super.onStop();
    }

    /**
     * Does nothing when no dialog is tracked, so every load path can call it.
     * dismissAllowingStateLoss lets the dismiss go through after the state is saved, and
     * exceptions are swallowed as in showLoadingDialog.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.remove(loadingDialog);
                trans.addToBackStack(null);
                trans.commit();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

}
