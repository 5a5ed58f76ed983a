/*
 * Hosts an AdvancedWebView with JavaScript, DOM storage, a private database directory, app cache
 * and pinch zoom enabled, and registers itself as the view's listener. Most behaviour is handed to
 * WebViewHelper: creation, resume, destroy, finish, back presses, cookie clearing and loading all
 * call into it with this activity. Of the page callbacks, only onExternalPageRequest acts, and
 * only once per activity instance.
 */
package com.dramevel.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;

import im.delight.android.webview.AdvancedWebView;

import unnamed.Constants;
import unnamed.StringLookup;
import unnamed.WebViewHelper;

public class TAct extends Activity implements AdvancedWebView.Listener {
    /**
     * The first external page request sets this flag, so later requests are ignored for the life
     * of this activity.
     */
    private boolean handled = false;
    private AdvancedWebView webView;

    public void openInBrowser() {
        WebViewHelper.openInBrowser(this);
    }

    @Override
    public void onPageFinished(String url) {
    }

    public void clearCookies() {
        WebViewHelper.clearCookies(this);
    }

    public void loadWeb() {
        WebViewHelper.loadWeb(this);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onExternalPageRequest(String url) {
        // only the first call is handled
        if (!this.handled) {
            this.handled = true;
            WebViewHelper.handleUrl(this, url);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void finish() {
        // The helper is called after super.finish(), so it runs once the activity is already
        // marked as finishing.
        super.finish();
        WebViewHelper.onFinish(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is forwarded so the web view can receive results of activities it started.
        this.webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // A false result from the web view ends handling here. On true, the helper's answer
        // decides whether the default back behaviour runs.
        if (!this.webView.onBackPressed()) {
            return;
        }
        if (WebViewHelper.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(Constants.Layouts.web);
        this.webView = (AdvancedWebView) findViewById(Constants.Ids.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // getDir returns a private app directory, creating it if it is missing, and its path
        // becomes the web view's database location.
        String path = getApplicationContext().getDir(StringLookup.decode(""), Context.MODE_PRIVATE).getPath();
        this.webView.getSettings().setDatabasePath(path);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.setListener(this, this);
        // Timers are resumed here, again right after the web view is paused, and again before it
        // is destroyed.
        this.webView.resumeTimers();
        WebViewHelper.onCreate(this, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.webView.resumeTimers();
        this.webView.onDestroy();
        WebViewHelper.onDestroy(this);
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onPause() {
        this.webView.onPause();
        this.webView.resumeTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
        WebViewHelper.onResume(this);
    }
}
