/*
 * Configures the template camera screen by naming the activities it hands off to and by logging
 * user actions. Each class getter tells the inherited camera code which screen to open for camera
 * results, settings, gallery preview and photo picking. Each action override runs the inherited
 * behaviour first and then records an analytics event, so an event is logged only after its action
 * has run.
 */
package com.dramevel.snap.snappic.activity;

import android.os.Bundle;

import com.dramevel.cameralibs.activitys.TemplateCameraActivity;
import com.dramevel.cameralibs.activitys.TemplateCameraSettingActivity;

import unnamed.EventLogger;
import unnamed.StringLookup;

public class CameraActivity extends TemplateCameraActivity {

    /**
     * The inherited camera code receives the share screen as its camera class, not an editor
     * screen.
     */
    @Override
    public Class getCameraClass() { return ShareActivity .class; }

    @Override
    public void applyRandomTemplate() {
        super.applyRandomTemplate();
        EventLogger.logAction(CameraActivity.this, StringLookup.lookup(""));
    }

    @Override
    public void advanceStep() {
        super.advanceStep();
        EventLogger.logAction(CameraActivity.this, StringLookup.lookup(""));
    }

    @Override
    public Class getSettingsClass() { return TemplateCameraSettingActivity.class; }

    @Override
    public Class getGalleryClass() { return PreviewActivity.class; }
    @Override
    public Class getTargetActivity() {
        return PhotoSelectorActivity.class;
    }

    @Override
    public void showEffectStrip() {
        super.showEffectStrip();
        EventLogger.logAction(CameraActivity.this, StringLookup.lookup(""));
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen-open event is logged only after super.onCreate has finished setting up the
        // activity.
        EventLogger.logScreenOpen(CameraActivity.this, StringLookup.lookup(""));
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
    public void resetCapture() {
        super.resetCapture();
        EventLogger.logAction(CameraActivity.this, StringLookup.lookup(""));
    }

    @Override
    public void openDetailScreen() {
        super.openDetailScreen();
        EventLogger.logAction(CameraActivity.this, StringLookup.lookup(""));
    }
}
