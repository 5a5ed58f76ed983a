package com.dramevel.cameralibs.activitys;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.koo.kaka.R;

import unnamed.CameraPreferences;

/** The camera's settings that CameraPreferences keeps: front camera, square picture, sound. */
public class TemplateCameraSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText(R.string.edit_settings);
        list.addView(title);
        list.addView(option(R.string.edit_front, CameraPreferences.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT, 0));
        list.addView(option(R.string.edit_ratio, CameraPreferences.getAspectRatio() == 1f, 1));
        list.addView(option(R.string.edit_sound, CameraPreferences.isAudioEnabled(), 2));
        setContentView(list);
    }

    private CheckBox option(int label, boolean checked, final int which) {
        CheckBox box = new CheckBox(this);
        box.setText(label);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                if (which == 0) {
                    CameraPreferences.saveCameraFacing(on ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
                } else if (which == 1) {
                    CameraPreferences.saveAspectRatio(on ? 1f : 4f / 3);
                } else {
                    CameraPreferences.saveAudioEnabled(on);
                }
            }
        });
        return box;
    }
}
