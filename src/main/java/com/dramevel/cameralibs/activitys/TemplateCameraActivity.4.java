package com.dramevel.cameralibs.activitys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.RectOnCamera;
import unnamed.BorderDrawer;
import unnamed.BottomBar;
import unnamed.CameraOverlay;
import unnamed.CameraPreferences;
import unnamed.CameraStyleBar;
import unnamed.DetectionTask;
import unnamed.EffectState;
import unnamed.FilterChain2;
import unnamed.ProgressActivity;
import unnamed.ScreenUtils;
import unnamed.StringLookup;

public class TemplateCameraActivity extends ProgressActivity implements RectOnCamera.RectListener {
    private int previewHeight2;
    public int previewWidth2;
    protected FrameLayout cameraContainer;
    protected FrameLayout overlayContainer;
    protected CameraStyleBar cameraStyleBar;
    protected CameraOverlay cameraOverlay;
    public FilterChain2 lutFilter;
    public float[] colorBalance = new float[3];
    public boolean blurEnabled = false;
    public BorderDrawer.ShapeType shapeMode = BorderDrawer.ShapeType.RECTANGLE;
    private BorderDrawer.ShapeType defaultShape = BorderDrawer.ShapeType.RECTANGLE;
    public float brightness = 0.5f;
    protected boolean animating = false;
    public Bitmap templateBitmap;
    public Bitmap frameBitmap;
    public Bitmap capturedBitmap;
    public Bitmap pendingBitmap;
    public BottomBar borderHelper;
    protected DetectionTask overlayController;
    public EffectState activeEffect;
    public CameraOverlay.EffectEntry styleType;
    private RelativeLayout previewLayout;
    private LinearLayout bottomBar;
    private int panelHeight;
    private int topLimit;
    protected int popupHeight;

    class ActionClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            TemplateCameraActivity.this.closeActivity();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.clearState();
            TemplateCameraActivity.this.cameraContainer.setVisibility(View.VISIBLE);
            TemplateCameraActivity.this.overlayContainer.removeAllViews();
            if (TemplateCameraActivity.this.overlayController != null) {
                TemplateCameraActivity.this.overlayController.release();
                TemplateCameraActivity.this.overlayController = null;
            }
            if (TemplateCameraActivity.this.cameraStyleBar != null) {
                TemplateCameraActivity.this.cameraStyleBar = null;
            }
            if (TemplateCameraActivity.this.cameraOverlay != null) {
                TemplateCameraActivity.this.cameraOverlay = null;
            }
            if (TemplateCameraActivity.this.borderHelper != null) {
                TemplateCameraActivity.this.borderHelper.release();
                TemplateCameraActivity.this.borderHelper = null;
            }
        }
    }

    private int previewWidth;
    private int screenHeight;
    // The normal fisheye style uses the LUT filter; any other style uses an effect state over a blank frame.
    private void initEffect(CameraOverlay.EffectEntry style) {
        if (style == CameraOverlay.EffectEntry.FISHEYE_NORMAL) {
            if (this.activeEffect != null) {
                this.activeEffect = null;
            }
            this.lutFilter = new FilterChain2();
        } else {
            this.lutFilter = null;
            if (this.activeEffect == null) {
                this.activeEffect = new EffectState(
                        StringLookup.decode(""),
                        1.3333334f,
                        this.blurEnabled,
                        this.colorBalance,
                        true,
                        false,
                        0.5f,
                        this.brightness,
                        5.0f
                );
                Bitmap bgBitmap = Bitmap.createBitmap(previewWidth, previewHeight2, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bgBitmap);
                canvas.drawColor(0);
                this.activeEffect.setBitmap(bgBitmap);
            }
        }
        rebuildFilterChain();
    }

    private void initLayoutSizes() {
        this.popupHeight = ScreenUtils.getScreenHeight(this) / 4;
        this.screenHeight = this.popupHeight * 3;
        View bottomPanel = findViewById(R.id.dy);
        LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
        panelParams.width = previewWidth2;
        panelParams.height = this.popupHeight * 3;
        bottomPanel.setLayoutParams(panelParams);
        FrameLayout.LayoutParams barParams = (FrameLayout.LayoutParams) bottomBar.getLayoutParams();
        barParams.height = popupHeight;
        bottomBar.setLayoutParams(barParams);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) cameraContainer.getLayoutParams();
        containerParams.height = popupHeight;
        cameraContainer.setLayoutParams(containerParams);
        previewLayout = (RelativeLayout) findViewById(R.id.po);
        FrameLayout.LayoutParams previewParams = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        // Preview keeps a 16:9 aspect ratio
        previewWidth = previewWidth2;
        previewHeight2 = (int) (previewWidth * 1.7777778f);
        Log.e(StringLookup.decode(""), "" + previewWidth);
        Log.e(StringLookup.decode(""), "" + previewHeight2);
        previewParams.height = previewHeight2;
        previewParams.width = previewWidth;
        previewLayout.setLayoutParams(previewParams);
        this.topLimit = ScreenUtils.dp2px(this, 120.0f);
        this.panelHeight = this.popupHeight;
    }

    private void resetOverlay() {
        cameraContainer.setVisibility(View.VISIBLE);
        overlayContainer.removeAllViews();
        if (borderHelper != null) {
            borderHelper.release();
            borderHelper = null;
        }
        DetectionTask old = overlayController;
        if (old != null) {
            old.release();
            overlayController = null;
        }
        if (cameraStyleBar != null) {
            cameraStyleBar = null;
        }
        if (cameraOverlay != null) {
            animating = false;
            cameraOverlay = null;
        }
        if (defaultShape != shapeMode) {
            defaultShape = shapeMode;
        }
        cameraOverlay = new CameraOverlay(this);
        setEffectMode(styleType);
        cameraOverlay.setOnFisheyeStyleChangeListener(new CameraOverlay.FisheyeStyleChangeListener() {
            @Override
            public void onFisheyeStyleChanged(CameraOverlay.EffectEntry newStyle) {
                TemplateCameraActivity.this.styleType = newStyle;
                TemplateCameraActivity.this.setEffectMode(newStyle);
                CameraPreferences.saveFisheyeStyle(newStyle);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, ScreenUtils.dp2px(getApplicationContext(),  (int) (popupHeight / 2)));
        params.gravity = 16;
        if (overlayContainer.indexOfChild(cameraOverlay) < 0) {
            overlayContainer.addView(cameraOverlay, params);
        }
    }

    private void finishActivity() {
        finish();
    }


}
