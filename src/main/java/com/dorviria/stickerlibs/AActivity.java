/*
 * Shows a full-screen activity whose background colour comes from an intent extra, and uses it to
 * show an interstitial ad. In onCreate a worker thread posts messages to the main-thread handler,
 * and message 2 starts loading a Google Mobile Ads interstitial. If that load fails, a Facebook
 * interstitial is created instead and reports back through this class's InterstitialAdListener
 * methods. Whichever ad loads is shown, and the activity then finishes behind it and clears the
 * handler. The static launch method is the entry point. The nested DTestA is a small screen of
 * buttons that drive launch and the other helpers.
 */
package com.dorviria.stickerlibs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.camera.koo.kaka.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.dorviria.stickerlibs.snowingview.widgets.SnowingView;

import java.util.EnumSet;
import java.util.Random;

import unnamed.AppInitializer;
import unnamed.Constants;
import unnamed.MainApplication;
import unnamed.ServiceLauncher;
import unnamed.StringLookup;
import unnamed.ThemeConfig;

public class AActivity extends Activity implements InterstitialAdListener {
    public static String FACEBOOK_AD_KEY = "getfacebookadkey";
    private final static String TAG = "AActivity";
    public static String EXTRA_COLOR = "getcolor";
    private RelativeLayout rootLayout;
    Random random = new Random();
    /**
     * Holds the full display width, set in onCreate.
     */
    int screenWidth = 0;

    private com.google.android.gms.ads.InterstitialAd adMobAd;
    private InterstitialAd facebookAd;

    /**
     * Returns silently if either argument is null. The snow view is set to 40 flakes and hidden,
     * then shown again around the activity start.
     */
    public static void launch(final SnowingView snowingView, final Activity activity, int requestCode) {
        if (snowingView == null || activity == null) return;
        snowingView.setSnowflakeCount(40);
        snowingView.hide();

        Intent intent = new Intent(activity.getApplicationContext(), AActivity.class);
        // onCreate passes this colour string to ThemeConfig.parseColor for the background.
        intent.putExtra(EXTRA_COLOR, StringLookup.lookup(""));
        activity.startActivityForResult(intent, requestCode);
        snowingView.show();
        // overridePendingTransition must come right after starting the activity for the custom
        // animations to apply to that transition.
        activity.overridePendingTransition(R.anim.m, R.anim.n);
    }

    /**
     * Clearing the handler drops any queued messages, including a pending message 2, so no ad load
     * starts after closing.
     */
    public void closeActivity() {
        finish();
        handler.removeCallbacksAndMessages(null);
    }

    public void loadInterstitialAd() {
        String admobDefault = getString(Constants.Strings.admobUnitId);
        String facebookDefault = getString(Constants.Strings.facebookPlacementId);
        String admobConfigId = MainApplication.adConfig.admobUnitId;
        String facebookConfigId = MainApplication.adConfig.facebookPlacementId;
        // A non-empty configured id wins, and a null or empty one falls back to the string
        // resource. For example, a null admobUnitId in adConfig means the resource id is used.
        String admobUnitId = TextUtils.isEmpty(admobConfigId) ? admobDefault: admobConfigId;
        String facebookUnitId = TextUtils.isEmpty(facebookConfigId) ? facebookDefault: facebookConfigId;

        adMobAd = new com.google.android.gms.ads.InterstitialAd(this);
        adMobAd.setAdUnitId(admobUnitId);
        // Captured by the anonymous listener so the fallback below can use it.
        final String facebookUnit = facebookUnitId;
        adMobAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, StringLookup.lookup("") + errorCode);
                super.onAdFailedToLoad(errorCode);
                // Fall back to the Facebook interstitial
                facebookAd = new InterstitialAd(AActivity.this, facebookUnit);
                facebookAd.setAdListener(AActivity.this);
                // CacheFlag.VIDEO asks the SDK to pre-cache video assets before reporting the ad
                // as loaded.
                facebookAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, StringLookup.lookup(""));
                super.onAdLoaded();
                // The interstitial opens its own screen, so this activity finishes underneath it.
                adMobAd.show();
                closeActivity();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adMobAd.loadAd(Constants.Ads.requestBuilder().build());
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check ignores callbacks from any other Ad instance.
        if (ad == facebookAd) {
            Log.e(TAG, StringLookup.lookup(""));
            facebookAd.show();
            closeActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through closeActivity so pending handler messages are cleared as well.
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This comes before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setNavigationBarColor exists only from API 21 (Lollipop).
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        setContentView(R.layout.a2);
        String color = getIntent().getStringExtra(EXTRA_COLOR);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Sizes the window to the whole default display.
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        getWindow().setAttributes(layoutParams);
        screenWidth = layoutParams.width;
        rootLayout = (RelativeLayout) findViewById(R.id.u0);
        rootLayout.setBackgroundColor(ThemeConfig.parseColor(color));
        // Messages travel through the handler so that loadInterstitialAd runs on the main thread,
        // not this worker. They are sent in the order 2, 0, 1 with 5 ms pauses, and only 2 has an
        // effect. An interrupt stops the remaining sends.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                    sleep(5);

                    msg = Message.obtain();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    sleep(5);

                    msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Releases the Facebook ad and nulls the field so later checks skip it.
        if (null != facebookAd) {
            facebookAd.destroy();
            facebookAd = null;
        }
        super.onDestroy();
        // Drops queued messages so none is handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (ad == facebookAd) {
            // A Facebook failure is only logged, and no other fallback follows.
            Log.e(TAG, StringLookup.lookup("") + adError.getErrorMessage());
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Frees the ad once the user dismisses it.
        facebookAd.destroy();
        facebookAd = null;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly here, and the event still goes on to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, StringLookup.lookup(""));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread. Cases
     * 0 and 1 do nothing, and only 2 triggers the ad load.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    loadInterstitialAd();
                    break;
            }
        }
    };

    /**
     * A test screen wiring four controls: one launches AActivity with request code 111 using the
     * snow view, two start ServiceLauncher with argument 1 or stop it, and one runs
     * AppInitializer's init on this activity.
     */
    public static class DTestA extends Activity {
        private final static String TAG = "DTestA";

        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.ap);
            final ImageView launch = (ImageView) findViewById(Constants.ViewIds.LAUNCH_BUTTON);
            launch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AActivity.launch((SnowingView)findViewById(Constants.ViewIds.SNOW_VIEW),
                            DTestA.this, 111);
                }
            });

            findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLauncher.launch(DTestA.this, 1);
                }
            });

            findViewById(R.id.wy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLauncher.stop();
                }
            });
            findViewById(R.id.ww).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppInitializer.getInstance().init(DTestA.this);
                }
            });
        }
    }
}
