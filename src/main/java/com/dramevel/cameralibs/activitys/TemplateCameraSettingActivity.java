package com.dramevel.cameralibs.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.koo.kaka.R;

import unnamed.AppContextHolder;
import unnamed.CameraPreferences;
import unnamed.CameraSettings;

/** The camera's settings that it reads when it opens: front camera (CameraSettings), square picture. */
public class TemplateCameraSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextHolder.init(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText(R.string.edit_settings);
        list.addView(title);
        list.addView(option(R.string.edit_front, CameraSettings.isFrontCamera(), 0));
        list.addView(option(R.string.edit_ratio, CameraPreferences.getAspectRatio() == 1f, 1));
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
                    CameraSettings.setFrontCamera(on);
                } else {
                    CameraPreferences.saveAspectRatio(on ? 1f : 4f / 3);
                }
            }
        });
        return box;
    }
}
