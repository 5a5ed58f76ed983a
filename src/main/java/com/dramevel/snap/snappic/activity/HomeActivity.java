/*
 * Home screen that lays out promo and banner content, loads a home banner ad and routes the user
 * to the camera, the square selector or the photo selector. The three buttons each check a set of
 * permissions under their own request code. If the permissions are missing, the helper requests
 * them, and onGranted later runs the same action for the matching code. The background bitmap is
 * loaded in onStart and recycled in onStop, so it is held only while the screen is visible.
 */
package com.dramevel.snap.snappic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.camera.koo.kaka.R;

import java.io.File;

import unnamed.AdBannerView;
import unnamed.AdPlacement;
import unnamed.AppContext;
import unnamed.AppInitializer;
import unnamed.BannerAdLoader;
import unnamed.BitmapUtil;
import unnamed.EventLogger;
import unnamed.FileUtils;
import unnamed.PermissionHelper;
import unnamed.BaseCameraActivity;
import unnamed.PromoBinder;
import unnamed.ScreenUtils;
import unnamed.SdkLoader;
import unnamed.SnapShareHelper;
import unnamed.StatusBarHelper;
import unnamed.StringLookup;

public class HomeActivity extends BaseCameraActivity {

    ImageView backgroundView;
    Bitmap backgroundBitmap;
    public PermissionHelper permissionHelper;
    ViewGroup container;

    /**
     * Sets the header to three quarters of the screen height; the int cast truncates. For example,
     * a 1920 px screen gives a 1440 px header.
     */
    private void setHeaderHeight() {
        View header = findViewById(R.id.lz);
        FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) header.getLayoutParams();
        double screenHeight = ScreenUtils.getScreenHeight(this);
        headerParams.height = (int) (screenHeight * 0.75);
    }
    /**
     * Read from a boolean extra on the launching intent and false when that extra is absent. When
     * true, an extra screen-open event is logged in onCreate.
     */
    private boolean fromIntent;
    private void loadBannerImages() {
        PromoBinder homeBanner = new PromoBinder(this, StringLookup.lookup(""));
        homeBanner.bind(findViewById(R.id.qd));

        ImageView multiImg = findViewById(R.id.lq);
        // DiskCacheStrategy.ALL makes Glide keep both the source and the transformed image in its
        // disk cache.
        RequestOptions homeOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(R.drawable.mz).apply(homeOptions).into(multiImg);
    }

    private void initViews() {
        initContainer();
        loadBannerImages();
    }

    public void openCamera() {
        EventLogger.logClick(HomeActivity.this, StringLookup.lookup(""));
        Intent intent = new Intent(HomeActivity.this, CameraActivity.class);
        startActivity(intent);
    }

    /**
     * Once the banner ad loads, one view is made visible and the background image view (the same
     * view as backgroundView) is made invisible, which keeps its space in the layout.
     */
    protected void initContainer() {
        container = findViewById(R.id.pr);
        AdBannerView ad = new AdBannerView(this, R.layout.f6, R.layout.f7);
        container.addView(ad);
        BannerAdLoader loader = new BannerAdLoader(this, AdPlacement.HOME, "", ad);
        loader.setLoadListener(new BannerAdLoader.LoadListener() {
            @Override
            public void onLoaded() {
                findViewById(R.id.k_).setVisibility(View.VISIBLE);
                findViewById(R.id.j3).setVisibility(View.INVISIBLE);
            }
        });
        loader.load();
    }

    public void openSquareSelector() {
        EventLogger.logClick(HomeActivity.this, StringLookup.lookup(""));
        Intent intent = new Intent(HomeActivity.this, SquarePhotoSelectorActivity.class);
        startActivity(intent);
    }

    /**
     * Must run after setContentView, since it looks up views. It also creates permissionHelper,
     * which the click handlers and onRequestPermissionsResult use.
     */
    public void setupClickListeners() {
        setHeaderHeight();

        findViewById(R.id.pv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logClick(HomeActivity.this, StringLookup.lookup(""));
                onPromoClicked();
            }
        });

        findViewById(R.id.q7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 4 ties this check to the square-selector branch in onGranted. When
                // the permissions are already held, the action runs at once.
                permissionHelper.checkPermissions(new String[]{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")}, 4);
                if (permissionHelper.hasPermissions()) {
                    openSquareSelector();
                } else {
                    permissionHelper.requestPermissions();
                }
            }
        });

        findViewById(R.id.q8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 5 maps to the photo selector branch in onGranted.
                permissionHelper.checkPermissions(new String[]{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")}, 5);
                if (permissionHelper.hasPermissions()) {
                    openPhotoSelector();
                } else {
                    permissionHelper.requestPermissions();
                }
            }
        });

        findViewById(R.id.oj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 6 maps to the camera branch. Hiding the promo and saving the file
                // are repeated in onGranted, so both paths do the same steps before opening the
                // camera.
                permissionHelper.checkPermissions(new String[]{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")}, 6);
                if (permissionHelper.hasPermissions()) {
                    promoView.setVisibility(View.INVISIBLE);
                    FileUtils.saveFile(HomeActivity.this, StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""));
                    openCamera();
                } else {
                    permissionHelper.requestPermissions();
                }
            }
        });

        // The helper is created after the listeners are attached; this works because the listeners
        // only read it when clicked.
        permissionHelper = new PermissionHelper(this);
        // resumes the action that asked for permissions once they are granted
        permissionHelper.setResultListener(new PermissionHelper.ResultListener() {
            @Override
            public void onGranted(int requestCode) {
                // Request codes other than 4, 5 and 6 fall to the empty default and are ignored.
                switch (requestCode) {
                    case 4: {
                        openSquareSelector();
                    }
                    break;

                    case 5: {
                        openPhotoSelector();
                    }
                    break;

                    case 6: {
                        promoView.setVisibility(View.INVISIBLE);
                        FileUtils.saveFile(HomeActivity.this, StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""));
                        openCamera();
                    }
                    break;

                    default: {
                    }
                    break;
                }
            }
        });

        backgroundView = (ImageView) findViewById(R.id.j3);
        overlayView = findViewById(R.id.pe);
        promoView = (ImageView) findViewById(R.id.jo);
        // The promo view is made visible only when readPref returns null.
        if (FileUtils.readPref(this, StringLookup.lookup(""), StringLookup.lookup("")) == null) {
            promoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing here; the promo click handler logs its event before calling it.
     */
    public void onPromoClicked() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 2 with RESULT_OK is handled. The image is taken from a fixed path
        // under external storage, not from the result intent.
        if (resultCode == RESULT_OK && requestCode == 2) {
            String path = Environment.getExternalStorageDirectory().getPath();
            Uri uri = Uri.fromFile(new File(path + StringLookup.lookup("")));
            if (uri != null) {
                Intent intentEdit = new Intent(HomeActivity.this, FxSquareMainActivity.class);
                // The URI is passed both as the intent data and as an extra.
                intentEdit.setData(uri);
                intentEdit.putExtra(StringLookup.lookup(""), uri);
                startActivity(intentEdit);

            }
        }
    }

    private View overlayView;

    public ImageView promoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);

        new SnapShareHelper().updateShareState(this, false);
        setupClickListeners();
        fromIntent = getIntent().getBooleanExtra(StringLookup.lookup(""), false);
        if (fromIntent) {
            EventLogger.logScreenOpen(HomeActivity.this, StringLookup.lookup(""));
        }
        // This event is logged on every create, in addition to the one above when fromIntent is
        // true.
        EventLogger.logScreenOpen(HomeActivity.this, StringLookup.lookup(""));
        StatusBarHelper.setup(HomeActivity.this);
        initViews();

        SdkLoader.getInstance().init(getApplication());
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to the helper, whose listener set in setupClickListeners handles the grant.
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Initialisation is started on each resume for as long as AppContext reports it is not
        // initialised.
        if (!AppContext.isInitialized()) {
            AppInitializer.start(HomeActivity.this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view is cleared first, so it does not keep showing a previous bitmap while the new
        // one is loaded.
        backgroundView.setImageBitmap(null);
        backgroundBitmap = BitmapUtil.loadAsset(this.getResources(), StringLookup.lookup(""));
        backgroundView.setImageBitmap(backgroundBitmap);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The view is cleared before recycling, so it never draws a recycled bitmap. If the bitmap
        // is already recycled, nothing is changed.
        if (backgroundBitmap != null) {
            if (!backgroundBitmap.isRecycled()) {
                backgroundView.setImageBitmap(null);
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
        }
    }

    public void openPhotoSelector() {
        EventLogger.logClick(HomeActivity.this, StringLookup.lookup(""));
        Intent intent = new Intent(HomeActivity.this, PhotoSelectorActivity.class);
        startActivity(intent);
    }
}
