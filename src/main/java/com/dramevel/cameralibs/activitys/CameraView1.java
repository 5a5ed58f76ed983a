package com.dramevel.cameralibs.activitys;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Preview surface of the front camera.
 */
public class CameraView1 extends CameraView {
    public CameraView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
