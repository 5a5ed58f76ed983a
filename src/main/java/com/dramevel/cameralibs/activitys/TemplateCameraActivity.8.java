package com.dramevel.cameralibs.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.MyImageView;
import com.dramevel.cameralibs.view.RectOnCamera;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import unnamed.BaseCameraActivity;
import unnamed.BitmapLoader;
import unnamed.BitmapUtil;
import unnamed.CameraController;
import unnamed.CameraMode;
import unnamed.CameraState;
import unnamed.CameraTemplate;
import unnamed.CountdownController;
import unnamed.EffectRenderer;
import unnamed.FilterHolder;
import unnamed.FocusController;
import unnamed.FrameEffect;
import unnamed.ImageFader;
import unnamed.OverlayView;
import unnamed.PhotoSaver;
import unnamed.ShapeMask;
import unnamed.ShapeRenderer;
import unnamed.ShotIndicator;
import unnamed.StringLookup;
import unnamed.ThumbnailLoader;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.RectListener {
    public Bitmap previewBitmap;
    public ShotIndicator shotIndicator;
    public MyImageView gridToggleView;
    public ShapeRenderer shapeRenderer;
    private View bottomPanel2;
    public boolean frameEffectEnabled;
    public Bitmap overlayBitmap;
    public int previewHeight;
    public ThumbnailLoader cameraHolder;
    private int previewWidth;
    public FrameEffect frameEffect;
    private View shapeGuideView;
    public Bitmap borderBitmap;
    public int previewWidth2;
    protected int animDistance;
    public CountdownController filterProcessor;
    public Bitmap dimmedBitmap;
    private ImageView bottomPreview;
    private int panelHeight;
    public HintTimer hideHelper;
    protected CameraController cameraController;
    private ImageView modeIcon;
    private double zoomStep;
    private PopupWindow borderPopup;
    private int previewHeight2;
    public EffectRenderer effectRenderer;
    protected CameraState overlayController;
    public CameraMode borderDrawer;
    public Bitmap pendingBitmap;
    public SeekBar focusSeekBar;
    protected FrameLayout overlayContainer;
    protected OverlayView cameraStyleBar;
    private int topLimit;
    public CameraController.CameraCallback cameraMode2;
    public FrameLayout hintLayout;
    public ShapeMask shapeMask;
    protected FocusController cameraOverlay;
    protected List<CameraTemplate> templateList = new ArrayList<>();
    protected int animDuration = 500;
    FilterHolder defaultConfig = null;
    public float[] hsvValues = new float[3];
    protected int captureMode = 0;
    protected int burstIndex = 0;
    int forwardButton = 0;
    public Handler uiHandler = new Handler();
    public boolean autoFocusEnabled = false;
    private int previewOffsetX = 0;
    public boolean blurEnabled = false;
    public int resultCode = 0;
    public boolean splitLayoutEnabled = false;
    public boolean autoCapture = false;
    public CameraMode.BorderShape shapeMode = CameraMode.BorderShape.RECTANGLE;
    public int zoomIndex = 0;
    public int shotIndex = 0;
    public boolean burstEnabled = false;
    private double zoomAccumulator = 0.0;
    public float brightness = 0.5F;
    public float aspectRatio = 1.3333334F;
    protected boolean animating = false;
    public boolean autoFocusActive = false;
    public boolean focusIndicatorEnabled = true;
    private int pageIndex = 0;
    public boolean backCamera = true;

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {}

        @Override
        public void onClick(View v) {
            showBorderPopupWindow(v);
        }
    }

    /**
     * Hides the zoom hint a short while after the last interaction.
     */
    public class HintTimer {
        public HideHandler handler = new HideHandler();
        private boolean hintVisible = true;
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                HintTimer.this.handler.obtainMessage(1).sendToTarget();
            }
        };

        public void hideAfterDelay() {
            hintVisible = false;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500L);
        }

        public void resetHideTimer() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500L);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1 && focusSeekBar != null) {
                    findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class BackButtonListener implements View.OnClickListener {
        private BackButtonListener() {}

        @Override
        public void onClick(View v) {
            resetCapture();
        }
    }

    /**
     * Switches the camera scene mode back and forth and updates the icons.
     */
    class SceneToggleClickListener implements View.OnClickListener {
        private SceneToggleClickListener() {}

        @Override
        public void onClick(View v) {
            Camera.Parameters parameters = cameraHolder.camera.getParameters();
            String sceneMode = parameters.getSceneMode();
            String newSceneMode = StringLookup.lookup("");
            if (sceneMode != null && !parameters.getSceneMode().equals(newSceneMode)) {
                modeIconView.setImageBitmap(autoModeBitmap);
                sceneIconView.setImageBitmap(cachedBitmapD);
            } else {
                if (parameters.getSceneMode() == null) {
                    return;
                }
                modeIconView.setImageBitmap(sceneModeBitmap);
                newSceneMode = StringLookup.lookup("");
            }
            parameters.setSceneMode(newSceneMode);
            cameraHolder.camera.setParameters(parameters);
        }
    }

    class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {}

        @Override
        public void onClick(View v) {
            clearState();
            cameraContainer.setVisibility(View.VISIBLE);
            overlayContainer.removeAllViews();
            if (overlayController != null) {
                overlayController.release();
                overlayController = null;
            }
            if (cameraStyleBar != null) {
                cameraStyleBar = null;
            }
            if (cameraOverlay != null) {
                cameraOverlay = null;
            }
            if (borderHelper != null) {
                borderHelper.release();
                borderHelper = null;
            }
        }
    }

    public void applySquareCrop() {
        switch (cameraMode2) {
            case THREE_LEFT_SQUARE:
                if (burstIndex <= 0) {
                }
                break;
            case THREE_TOP_SQUARE:
                if (burstIndex <= 0) {
                    return;
                }
                break;
            case FOUR_RIGHTTOP_SMALL_SQUARE:
            case THREE_LEFTTBOTTOM_SMALL_SQUARE:
            case THREE_LEFTTBOTTOM_SMALL_RECTANGLE:
                break;
            case TWO_BOTTOM_SMALL_SQUARE:
                if (burstIndex > 0) {
                    break;
                }
                return;
            case THREE_LEFT_RECTANGLE:
                if (burstIndex <= 0) {
                    return;
                }
                break;
            case THREE_TOP_RECTANGLE:
                if (burstIndex <= 0) {
                    return;
                }
                break;
            case FOUR_RIGHTTOP_SMALL_RECTANGLE:
                break;
            case TWO_BOTTOM_SMALL_RECTANGLE:
                if (burstIndex > 0) {
                    break;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sizes the masking bars around the preview to match the aspect ratio.
     */
    public void updateLayoutParams() {
        final boolean horizontalMode = previewWidth >= previewHeight2 / aspectRatio;
        previewOffsetX = 0;
        pageIndex = 0;
        if (resultCode > 1) {
            float heightA = 0, widthB;
            if (autoCapture) {
                heightA = previewHeight2;
                widthB = previewWidth / 2.0f;
            } else if (horizontalMode) {
                previewOffsetX = Math.abs((int) ((previewWidth - previewHeight2 / aspectRatio) / 2.0f));
                widthB = 0;
            } else {
                heightA = previewHeight2;
                widthB = previewWidth * aspectRatio;
            }
            pageIndex = Math.abs((int) ((heightA - widthB) / 2.0f));
        }
        final View topBar = findViewById(R.id.nt);
        final View bottomBarB = findViewById(R.id.sv);
        final View bottomBarA = findViewById(R.id.xt);
        final View cd = findViewById(R.id.cd);
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        RelativeLayout.LayoutParams paramsTopB = (RelativeLayout.LayoutParams) bottomBarB.getLayoutParams();
        RelativeLayout.LayoutParams paramsBottomA = (RelativeLayout.LayoutParams) bottomBarA.getLayoutParams();
        RelativeLayout.LayoutParams paramsBottomB = (RelativeLayout.LayoutParams) cd.getLayoutParams();
        if (topParams != null && paramsTopB != null && paramsBottomA != null && paramsBottomB != null) {
            paramsTopB.width = topParams.width = previewOffsetX;
            paramsBottomB.height = paramsBottomA.height = pageIndex;
        }
        topBar.setLayoutParams(topParams);
        bottomBarB.setLayoutParams(paramsTopB);
        bottomBarA.setLayoutParams(paramsBottomA);
        cd.setLayoutParams(paramsBottomB);
    }

    public void clearPreviewIcons(int listPosition) {
        ImageView bottomIconA = (ImageView) findViewById(R.id.k9);
        if (bottomIconA != null) {
            bottomIconA.setImageBitmap(null);
        }
        ImageView bottomIconB = (ImageView) findViewById(R.id.dx);
        if (null != bottomIconB) {
            bottomIconB.setImageBitmap(null);
        }
    }

    public void handleCapturedBitmap(Bitmap bitmap) {
        new CameraView(getBaseContext());
        // the front camera image is rotated the other way and mirrored
        BitmapUtil.setCapturedBitmap(!backCamera ? mirrorBitmap(BitmapUtil.rotate(bitmap, 270.0F)) : BitmapUtil.rotate(bitmap, 90.0F));
        messageHandler.sendEmptyMessageDelayed(25186, 100L);
    }

    @Override
    public void onPreviewTouched(MotionEvent event) {
        if (focusSeekBar != null && !autoFocusActive) {
            findViewById(R.id.ep).setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.INVISIBLE);
            if (hideHelper != null) {
                hideHelper.resetHideTimer();
            }
        }
        if (!focusIndicatorEnabled) {
            handleTouchWithoutFocus();
        } else {
            handlePreviewTouch(event);
        }
    }

    void setScreenBrightness(boolean burst) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (burst) {
            params.screenBrightness = 1.0f;
            ((ImageView) this.findViewById(R.id.kn)).setImageBitmap(dimmedBitmap);
        } else {
            params.screenBrightness = -1.0f;
        }
        getWindow().setAttributes(params);
    }

    public File saveBitmap(String fileName, Bitmap bitmap) {
        String tag = StringLookup.lookup("");
        Log.e(tag, StringLookup.lookup(""));
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + StringLookup.lookup("") + File.separator, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            Log.i(tag, StringLookup.lookup(""));
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onZoomChanged(double rotation) {
        if (cameraHolder.camera != null) {
            Camera.Parameters p = cameraHolder.camera.getParameters();
            int maxzoom = p.getMaxZoom();
            if (p.isZoomSupported()) {
                int zoomDelta = 0;
                if (focusSeekBar != null) {
                    findViewById(R.id.ep).setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.INVISIBLE);
                }
                // gestures accumulate until they pass the step, then zoom by two
                zoomStep = previewWidth2 / 30.0F;
                zoomAccumulator += rotation;
                if (zoomAccumulator > zoomStep) {
                    zoomDelta = 2;
                    zoomAccumulator = 0.0;
                }
                if (zoomAccumulator < -zoomStep) {
                    zoomDelta = -2;
                    zoomAccumulator = 0.0;
                }

                if (zoomIndex + zoomDelta >= 0 && zoomIndex + zoomDelta <= maxzoom) {
                    p.setZoom(zoomIndex + zoomDelta);
                    zoomIndex += zoomDelta;
                    cameraHolder.camera.setParameters(p);
                    if (focusSeekBar != null) {
                        focusSeekBar.setProgress(zoomIndex * 100 / maxzoom);
                    }
                } else if (zoomIndex + zoomDelta > maxzoom) {
                    p.setZoom(maxzoom);
                    cameraHolder.camera.setParameters(p);
                    if (focusSeekBar != null) {
                        focusSeekBar.setProgress(100);
                    }
                }
            }
        }
    }

    public void applyExposure(float exposureLevel) {
        if (cameraHolder.camera != null) {
            Camera.Parameters p = cameraHolder.camera.getParameters();
            int max = (int) (p.getMaxExposureCompensation() * 0.5f);
            int min = (int) (p.getMinExposureCompensation() * 0.5f);
            float step = (exposureLevel >= 0.5) ? max * (exposureLevel - 0.5f) : min * (0.5f - exposureLevel);
            p.setExposureCompensation((int) (step * 2.0f));
            cameraHolder.camera.setParameters(p);
        }
    }

    public void updateModeIcons(int frameIndex, int childIndex) {
        modeIcon.clearAnimation();
        String prefix;
        if (shapeMode == CameraMode.BorderShape.ONETOONE) {
            prefix = "";
        } else if (shapeMode == CameraMode.BorderShape.THREETOFOUR) {
            prefix = "";
        } else if (shapeMode == CameraMode.BorderShape.SQUARE) {
            prefix = "";
        } else {
            prefix = "";
        }
        ImageView frameIcon = (ImageView) findViewById(R.id.k9);
        Resources res = getApplicationContext().getResources();
        String head = StringLookup.lookup("");
        String middle = StringLookup.lookup("");
        String index = String.valueOf(frameIndex);
        String tail = StringLookup.lookup("");
        Bitmap bitmapA = BitmapLoader.load(res, head + prefix + middle + index + tail);
        Bitmap bitmapB = BitmapLoader.load(getApplicationContext().getResources(),
                head + prefix + middle + String.valueOf(frameIndex) + "" + String.valueOf(childIndex) + tail);
        if (frameIcon != null && bitmapB != null && !bitmapB.isRecycled()) {
            if (modeIcon != null) {
                modeIcon.setImageBitmap(null);
            }
            modeIcon.setImageBitmap(bitmapB);
            if (childIndex <= 1) {
                bottomPreview.setImageBitmap(bitmapA);
            }
            ImageFader.fadeIn(modeIcon);
        }
    }

    void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Focuses on the touched point when it lies inside the visible preview area.
     */
    public void handlePreviewTouch(MotionEvent event) {
        if (focusIndicatorEnabled && !autoFocusActive) {
            if (bottomPanel2.getVisibility() == View.VISIBLE) {
                if (event.getRawY() <= topLimit || event.getRawY() >= panelHeight + pageIndex) {
                    return;
                }
            } else if (event.getRawY() <= topLimit / 2 || event.getRawY() >= panelHeight + pageIndex) {
                return;
            }
            focusAtPoint(event);
        }
    }

    protected void animateViewProperty(View targetView, final float startValue, final float endValue, int durationMs) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, StringLookup.lookup(""), new float[]{startValue, endValue});
        animator.setDuration(durationMs);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (borderHelper != null && endValue > 0.0F && startValue == 0.0F) {
                    borderHelper.release();
                    borderHelper = null;
                    animating = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        animator.start();
    }

    public void setShootingMode(CameraMode.BorderShape shape) {
        shapeRenderer = null;
        shapeMask = null;
        resetPreview();
        autoCapture = false;
        shotIndex = 0;
        shotIndicator.setIndex(shotIndex);
        shapeMode = shape;
        switch (shape) {
            case ONETOONE:
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.VISIBLE);
                }
                break;
            case THREETOFOUR:
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.VISIBLE);
                }
                aspectRatio = 1.3333334F;
                return;
            case SQUARE:
                frameEffect = null;
                frameEffectEnabled = false;
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.VISIBLE);
                }
                break;
            case RECTANGLE:
                frameEffect = null;
                frameEffectEnabled = false;
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.VISIBLE);
                }
                aspectRatio = 1.3333334F;
                return;
            case FULLSCREEN:
                frameEffect = null;
                frameEffectEnabled = false;
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.VISIBLE);
                }
                aspectRatio = 1.7777778F;
                return;
            case MIRROR:
                frameEffect = null;
                frameEffectEnabled = false;
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.GONE);
                }
                aspectRatio = 1.0F;
                cameraController.updateLayout(previewWidth2, previewHeight, CameraController.CameraCallback.ONE_SINGLE);
                cameraMode2 = CameraController.CameraCallback.ONE_SINGLE;
                splitLayoutEnabled = false;
                startMirrorMode();
                return;
            case FISHEYE:
                frameEffect = null;
                frameEffectEnabled = false;
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.GONE);
                }
                aspectRatio = 1.0F;
                cameraController.updateLayout(previewWidth2, previewHeight, CameraController.CameraCallback.ONE_SINGLE);
                cameraMode2 = CameraController.CameraCallback.ONE_SINGLE;
                splitLayoutEnabled = false;
                startFisheyeMode();
                return;
            default:
                return;
        }
        aspectRatio = 1.0F;
    }

    public void setWhiteBalance(String wb) {
        Camera.Parameters parameters = cameraHolder.camera.getParameters();
        parameters.getSupportedWhiteBalance();
        parameters.setWhiteBalance(wb);
        cameraHolder.camera.setParameters(parameters);
    }

    public void setCameraParameter(String key, String value) {
        Camera.Parameters parameters = cameraHolder.camera.getParameters();
        parameters.set(key, value);
        cameraHolder.camera.setParameters(parameters);
    }

    public void setEffectMode(FocusController.FilterMode filterMode) {
        if (cameraOverlay != null) {
            cameraOverlay.setFocusMode(filterMode);
        }
        applyFocusMode(filterMode);
        switch (filterMode) {
            case FISHEYE_BLACK:
                this.hsvValues[0] = 0.0F;
                this.hsvValues[1] = 0.0F;
                this.hsvValues[2] = 0.0F;
                this.blurEnabled = false;
                break;
            case FISHEYE_WHITE:
                this.hsvValues[0] = 255.0F;
                this.hsvValues[1] = 255.0F;
                this.hsvValues[2] = 255.0F;
                this.blurEnabled = false;
                break;
            case FISHEYE_BLUR:
                this.hsvValues[0] = 0.0F;
                this.hsvValues[1] = 0.0F;
                this.hsvValues[2] = 0.0F;
                this.blurEnabled = true;
                break;
            default:
                return;
        }
        this.brightness = 0.5F;
        applyRendererSettings();
    }

    @Override
    public void onCaptureStateChanged(boolean currentState) {
        this.burstEnabled = currentState;
        if (hideHelper != null) {
            hideHelper.resetHideTimer();
        }
    }

    public boolean shouldProcessFrame(byte[] data, int length) {
        return true;
    }

    public void recreateShootingConfig() {
        if (this.borderDrawer != null) {
            this.borderDrawer = null;
        }
        this.borderDrawer = new CameraMode(this.shapeMode);
    }

    public String getFilePrefix() {
        return BitmapUtil.filePrefix;
    }

    protected void startCameraPreviewSafely() {
        try {
            startCameraPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class getTargetActivity() {
        return null;
    }

    public void releaseResources() {
        overlayContainer.removeAllViews();
        animateViewProperty(findViewById(R.id.ec), animDistance, 0.0F, animDuration);
        findViewById(R.id.ec).setVisibility(View.VISIBLE);
        if (overlayController != null) {
            overlayController.release();
            overlayController = null;
        }
        if (cameraStyleBar != null) {
            cameraStyleBar = null;
        }
        if (cameraOverlay != null) {
            cameraOverlay = null;
        }
        if (borderHelper != null) {
            borderHelper.release();
            borderHelper = null;
            animating = false;
        }
    }

    public void dismissPopups() {
        clearState();
        if (borderPopup != null && borderPopup.isShowing()) {
            borderPopup.dismiss();
            borderPopup = null;
        }
        if (filterProcessor != null) {
            filterProcessor.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 4097) {
            closeActivity();
        }
    }
}
