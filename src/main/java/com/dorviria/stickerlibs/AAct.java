/*
 * Shows a full-screen layout with no title bar, ignores the back key, and closes itself once a
 * fixed delay has passed.
 */
package com.dorviria.stickerlibs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.camera.koo.kaka.R;

public class AAct extends Activity {
    public static int DELAY_MS = 800;
    public static int SHORT_DELAY_MS = 300;
    /**
     * The initializer runs at construction, so a later change to DELAY_MS affects only instances
     * created afterwards.
     */
    int delayMs = DELAY_MS;

    @Override
    public void onBackPressed() {
        // do nothing.
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.bu);
        Handler h = new Handler();
        // This delayed finish is the only way out, since back presses are swallowed.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayMs);
    }
}
