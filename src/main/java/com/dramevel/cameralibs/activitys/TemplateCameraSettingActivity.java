/*
 * Builds the settings screen in code, with no layout file: a title, two check boxes and a radio
 * group of four border shapes. Each control starts from the stored value and writes back as soon
 * as it changes, so nothing is saved on leaving. The front-camera box goes to CameraSettings, the
 * square box stores an aspect ratio in CameraPreferences, and a tapped shape button stores that
 * shape in CameraPreferences.
 */
package com.dramevel.cameralibs.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.camera.koo.kaka.R;

import unnamed.AppContextHolder;
import unnamed.BorderDrawer;
import unnamed.CameraPreferences;
import unnamed.CameraSettings;

/** The camera's settings that it reads when it opens: front camera (CameraSettings), square picture, shooting style. */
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
        // The square box starts checked only when the stored ratio is exactly 1f; any other stored
        // value, such as 4/3, shows it unchecked.
        list.addView(option(R.string.edit_ratio, CameraPreferences.getAspectRatio() == 1f, 1));
        RadioGroup styles = new RadioGroup(this);
        // shapes and labels are parallel arrays: index i of one pairs with index i of the other,
        // so both must keep the same length and order.
        BorderDrawer.ShapeType[] shapes = {BorderDrawer.ShapeType.RECTANGLE, BorderDrawer.ShapeType.SQUARE,
                BorderDrawer.ShapeType.MIRROR, BorderDrawer.ShapeType.FISHEYE};
        int[] labels = {R.string.cam_rectangle, R.string.cam_square, R.string.cam_mirror, R.string.cam_fisheye};
        for (int i = 0; i < shapes.length; i++) {
            styles.addView(style(labels[i], shapes[i]));
        }
        list.addView(styles);
        setContentView(list);
    }

    private RadioButton style(int label, final BorderDrawer.ShapeType shape) {
        RadioButton button = new RadioButton(this);
        button.setText(label);
        // The stored shape equals at most one enum constant, so at most one of the four buttons
        // starts checked.
        button.setChecked(CameraPreferences.getBorderShape() == shape);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shape is saved on click, so only a user tap writes it; the setChecked call
                // that seeds the button does not.
                CameraPreferences.saveBorderShape(shape);
            }
        });
        return button;
    }

    /**
     * which picks the setting: 0 is the front camera, and any other value is the aspect ratio.
     */
    private CheckBox option(int label, boolean checked, final int which) {
        CheckBox box = new CheckBox(this);
        box.setText(label);
        box.setChecked(checked);
        // The listener is attached after setChecked, so seeding the initial state does not write
        // the setting back.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                if (which == 0) {
                    CameraSettings.setFrontCamera(on);
                } else {
                    // Checking stores 1f, which onCreate reads back as square; unchecking stores
                    // 4:3, about 1.333f.
                    CameraPreferences.saveAspectRatio(on ? 1f : 4f / 3);
                }
            }
        });
        return box;
    }
}
