package com.dramevel.cameralibs.activitys;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import unnamed.CameraConfig2;

/**
 * Preview surface of the back camera (CameraView1: the front one). Both show the camera that the
 * screen holds open, and apply the colour effects of the effect strip to it.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    public enum Mode {
        SINGLE(Camera.Parameters.EFFECT_NONE), DOUBLE(Camera.Parameters.EFFECT_MONO),
        TRIPLE(Camera.Parameters.EFFECT_NEGATIVE), QUAD(Camera.Parameters.EFFECT_SEPIA),
        PANORAMA(Camera.Parameters.EFFECT_POSTERIZE), SQUARE(Camera.Parameters.EFFECT_SOLARIZE),
        VIDEO(Camera.Parameters.EFFECT_AQUA);

        final String effect;

        Mode(String effect) {
            this.effect = effect;
        }
    }

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public static Camera getmCamera() {
        CameraConfig2.refresh();
        return CameraConfig2.getCamera();
    }

    /**
     * Stops the preview of the open camera; the screen's camera holder reopens it.
     */
    public static void closeCamera() {
        Camera camera = getmCamera();
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Applies the colour effect when the camera supports it.
     */
    public void setEffect(Mode mode) {
        Camera camera = getmCamera();
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (params.getSupportedColorEffects() != null && params.getSupportedColorEffects().contains(mode.effect)) {
                params.setColorEffect(mode.effect);
                camera.setParameters(params);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera camera = getmCamera();
        if (camera != null && getVisibility() == VISIBLE) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
