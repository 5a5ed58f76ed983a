package com.dramevel.snap.snappic.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import unnamed.AdManager;

/** The app: its ad controllers, and the edited bitmap handed from the editor to the share screen. */
public class StyleSnapPicApplication extends Application {
    private static Bitmap sharedBitmap;
    public AdManager launchAdController = new AdManager();
    public AdManager fxAdController = new AdManager();

    public static StyleSnapPicApplication getInstance(Context context) {
        Context app = context.getApplicationContext();
        return app instanceof StyleSnapPicApplication ? (StyleSnapPicApplication) app : null;
    }

    public static Bitmap getSharedBitmap() {
        return sharedBitmap;
    }

    public static void setSharedBitmap(Bitmap bitmap) {
        sharedBitmap = bitmap;
    }
}
