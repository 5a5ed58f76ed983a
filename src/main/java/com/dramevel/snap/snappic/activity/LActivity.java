/*
 * Splash screen that shows a privacy link, starts the launch ad, and after a fixed delay opens the
 * home screen and then finishes itself. goHome runs on the handler after splashDelay milliseconds,
 * and finish runs 1500 ms later on the privacy view, so the splash stays behind the home screen
 * briefly. The screen also initialises the ads SDK, lifts the ad block after 3 s, and stores an
 * app-link target in AppContext from a deferred link or the launching intent. Back presses are
 * ignored during the splash.
 */
package com.dramevel.snap.snappic.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.camera.koo.kaka.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.applinks.AppLinkData;
import com.dramevel.snap.snappic.application.StyleSnapPicApplication;

import unnamed.AdGate;
import unnamed.AdManager;
import unnamed.AppContext;
import unnamed.StringLookup;

public class LActivity extends Activity {

    Handler handler = new Handler();
    /**
     * Delay in milliseconds before the home screen opens. finish follows at 5000 + 1500 = 6500 ms.
     */
    int splashDelay = 5000;

    private AdManager adController;

    private void initAds() {
        StyleSnapPicApplication app = StyleSnapPicApplication.getInstance(this);
        if (app != null) {
            adController = app.launchAdController;
            adController.loadAd(StringLookup.lookup(""));
            adController.preloadAd();
        }
    }

    public void goHome() {
        Intent intent = new Intent(LActivity.this, HomeActivity.class);
        startActivity(intent);
        // Null when the application instance was unavailable in initAds; in that case no ad is
        // shown.
        if (adController != null) {
            adController.showAd(this);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aa);
        TextView privacy = findViewById(R.id.hx);
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure to start the target activity, such as no app being able to handle
                // the intent, is swallowed and the click does nothing.
                try {
                    Intent intent = new Intent(StringLookup.lookup(""));
                    intent.setData(Uri.parse(StringLookup.lookup("")));
                    startActivity(intent);
                } catch (Throwable ignored) {
                }
            }
        });
        initAds();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goHome();
            }
        }, splashDelay);
        // Posted on the view rather than on handler, so the removeCallbacksAndMessages call in
        // onDestroy does not cancel it.
        privacy.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, splashDelay + 1500);
        AudienceNetworkAds.initialize(this);
        if (AppContext.testMode) {
            AdSettings.setTestMode(true);
        }
        // A separate Handler lifts the ad block after 3000 ms; onDestroy does not clear it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdGate.setAdBlocked(false);
            }
        }, 3000);
        AppContext.setEnabled(false);
        // launch target from a deferred app link, if any
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData != null) {
                    Bundle bundle = appLinkData.getArgumentBundle();
                    if (bundle != null) {
                        String target = bundle.getString(StringLookup.lookup(""));
                        AppContext.setLinkData(target);
                    }
                }
            }
        });
        // Also reads an app link from the launching intent. This and the deferred fetch both write
        // to the same AppContext value, so whichever is set later replaces the other.
        AppLinkData appLinkData = AppLinkData.createFromActivity(this);
        if (appLinkData != null) {
            Bundle bundle = appLinkData.getArgumentBundle();
            if (bundle != null) {
                String target = bundle.getString(StringLookup.lookup(""));
                AppContext.setLinkData(target);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending posts on this handler, which cancels goHome if the screen is destroyed
        // early. The posts on the view and on the separate Handler still run.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
