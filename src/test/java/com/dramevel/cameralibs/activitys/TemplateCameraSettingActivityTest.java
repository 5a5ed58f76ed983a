package com.dramevel.cameralibs.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContextHolder;
import unnamed.CameraPreferences;

@RunWith(RobolectricTestRunner.class)
public class TemplateCameraSettingActivityTest {
    @Test
    public void showsAndChangesTheCameraSettings() {
        // the camera screen, which opens the settings, sets the holder
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        CameraPreferences.saveAudioEnabled(true);
        TemplateCameraSettingActivity a = Robolectric.buildActivity(TemplateCameraSettingActivity.class).setup().get();
        ViewGroup list = (ViewGroup) a.findViewById(android.R.id.content);
        list = (ViewGroup) list.getChildAt(0);
        CheckBox front = (CheckBox) list.getChildAt(1);
        CheckBox square = (CheckBox) list.getChildAt(2);
        CheckBox sound = (CheckBox) list.getChildAt(3);
        assertFalse(front.isChecked());
        assertTrue(sound.isChecked());
        front.performClick();
        square.performClick();
        sound.performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraPreferences.getCameraFacing());
        assertEquals(1f, CameraPreferences.getAspectRatio(), 0f);
        assertFalse(CameraPreferences.isAudioEnabled());
    }
}
