/*
 * Shows a loading spinner while one interstitial ad is loaded and shown, then opens HomeActivity
 * and finishes. adConfig.adType picks the network. With 0 it starts with AdMob and falls back to
 * an Audience Network interstitial if that ad fails to load. With 1 it uses Audience Network
 * directly, and either route ends in openHome when the ad closes or errors. onCreate also passes
 * deferred and direct app-link arguments to AppContext. With any other adType no ad is requested,
 * and nothing in this class calls openHome.
 */
package com.dramevel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.AdListener;
import com.dramevel.snap.snappic.activity.HomeActivity;

import java.util.EnumSet;

import unnamed.AdGate;
import unnamed.AppContext;
import unnamed.Constants;
import unnamed.MainApplication;
import unnamed.StringLookup;

public class LActivity extends Activity implements InterstitialAdListener {
    private static final String TAG = "";
    private com.google.android.gms.ads.InterstitialAd adMobAd;
    private InterstitialAd facebookAd;
    private RotateLoading loadingView;

    /**
     * This is reached from the close, dismiss and error callbacks. finish() after starting
     * HomeActivity keeps this screen out of the back stack.
     */
    private void openHome() {
        this.loadingView.stop();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check ignores callbacks for any ad other than the current Audience Network
        // interstitial, and that ad is shown as soon as it loads.
        if (ad == this.facebookAd) {
            Log.e(TAG, StringLookup.decode(""));
            this.facebookAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        String admobUnitId;
        String facebookPlacementId;
        super.onCreate(bundle);
        // The Audience Network SDK is initialised before any of its interstitials are created
        // below.
        AudienceNetworkAds.initialize(this);
        if (AppContext.testMode) {
            AdSettings.setTestMode(true);
        }
        // requestWindowFeature has to run before setContentView; the platform rejects it
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Constants.Layouts.loading);
        this.loadingView = (RotateLoading) findViewById(Constants.Ids.rotateLoading);
        this.loadingView.start();
        // AdGate is switched off three seconds after creation, while AppContext is switched off
        // immediately below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdGate.setEnabled(false);
            }
        }, 3000);
        AppContext.setEnabled(false);
        final String defaultAdmobUnitId = getString(Constants.Strings.admobUnitId);
        final String defaultFacebookPlacementId = getString(Constants.Strings.facebookPlacementId);
        String configAdmobUnitId = MainApplication.adConfig.admobUnitId;
        String configFacebookPlacementId = MainApplication.adConfig.facebookPlacementId;
        // ids from the remote config take precedence over the bundled ones
        if (!TextUtils.isEmpty(configAdmobUnitId)) {
            admobUnitId = configAdmobUnitId;
        } else {
            admobUnitId = defaultAdmobUnitId;
        }
        if (!TextUtils.isEmpty(configFacebookPlacementId)) {
            facebookPlacementId = configFacebookPlacementId;
        } else {
            facebookPlacementId = defaultFacebookPlacementId;
        }
        // adType 0 tries AdMob first. The placement id is copied into a final local so the
        // anonymous listener can use it for the fallback.
        if (MainApplication.adConfig.adType == 0) {
            this.adMobAd = new com.google.android.gms.ads.InterstitialAd(this);
            this.adMobAd.setAdUnitId(admobUnitId);
            final String placementId = facebookPlacementId;
            this.adMobAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    LActivity.this.openHome();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(LActivity.TAG, StringLookup.decode("") + errorCode);
                    super.onAdFailedToLoad(errorCode);
                    // fall back to the Audience Network interstitial
                    LActivity.this.facebookAd = new InterstitialAd(LActivity.this, placementId);
                    // This activity becomes the listener, so the fallback's load, error and
                    // dismiss events arrive in onAdLoaded, onError and onInterstitialDismissed
                    // below.
                    LActivity.this.facebookAd.setAdListener(LActivity.this);
                    LActivity.this.facebookAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                }

                @Override
                public void onAdLoaded() {
                    Log.e(LActivity.TAG, StringLookup.decode(""));
                    super.onAdLoaded();
                    // The ad is shown as soon as it loads; closing it triggers onAdClosed and so
                    // openHome.
                    LActivity.this.adMobAd.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            this.adMobAd.loadAd(Constants.Ads.requestBuilder().build());
        }
        // This is checked separately from 0, so at most one of the two branches runs for a given
        // adType.
        if (MainApplication.adConfig.adType == 1) {
            this.facebookAd = new InterstitialAd(this, facebookPlacementId);
            this.facebookAd.setAdListener(this);
            this.facebookAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        }
        // The deferred lookup completes later through this callback; a null link or null argument
        // bundle leaves AppContext untouched.
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                Bundle arguments;
                if (appLinkData != null && (arguments = appLinkData.getArgumentBundle()) != null) {
                    AppContext.setLinkData(arguments.getString(StringLookup.decode("")));
                }
            }
        });
        // The link the activity was launched with is read synchronously as well, using the same
        // null checks.
        AppLinkData appLinkData = AppLinkData.createFromActivity(this);
        if (appLinkData != null) {
            Bundle arguments = appLinkData.getArgumentBundle();
            if (arguments != null) {
                AppContext.setLinkData(arguments.getString(StringLookup.decode("")));
            }
        }
    }

    @Override
    public void onDestroy() {
        // This is guarded because the ad may never have been created, or may already have been
        // destroyed and cleared in onInterstitialDismissed.
        if (this.facebookAd != null) {
            this.facebookAd.destroy();
            this.facebookAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only errors from the current Audience Network ad are logged, but every error moves on to
        // HomeActivity so the spinner does not stay up.
        if (ad == this.facebookAd) {
            Log.e(TAG, StringLookup.decode("") + adError.getErrorMessage());
        }
        openHome();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissal releases the ad and clears the field, so the later onDestroy skips its own
        // destroy.
        this.facebookAd.destroy();
        this.facebookAd = null;
        openHome();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, StringLookup.decode(""));
    }
}
