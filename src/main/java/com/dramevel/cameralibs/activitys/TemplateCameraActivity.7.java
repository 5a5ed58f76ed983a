package com.dramevel.cameralibs.activitys;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.CameraGridView;
import com.dramevel.cameralibs.view.MyImageView;
import com.dramevel.cameralibs.view.RectOnCamera;
import java.util.ArrayList;
import java.util.Random;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

import unnamed.Callback;
import unnamed.CameraConfig;
import unnamed.ScreenUtils;
import unnamed.StringLookup;
import unnamed.BorderDrawer;
import unnamed.CameraModule;
import unnamed.CameraController2;
import unnamed.CameraPreferences;
import unnamed.BackHandler;
import unnamed.FlashController;
import unnamed.BottomBar;
import unnamed.CameraOverlay;
import unnamed.FilterFactory;
import unnamed.FilterImageSource;
import unnamed.ProgressActivity;
import unnamed.BitmapLoader3;
import unnamed.FilterType;

public class TemplateCameraActivity extends ProgressActivity implements RectOnCamera.RectListener {
    public Bitmap timer3Icon;
    public Bitmap previewBitmap;
    private View panelView;
    public Bitmap thumbnailBitmap;
    public ImageView beautyButton;
    public ImageView btnCameraStyle;
    public Bitmap capturedBitmap;
    public Bitmap timer7Icon;
    protected GPUImageFilter activeFilter;
    public Bitmap filteredBitmap;
    public Bitmap timerOffIcon;
    private MyImageView fullscreenImage;
    private MyImageView lowerImage;
    public Bitmap overlayBitmap;
    public Bitmap ratioFullIcon;
    public Bitmap frameBitmap;
    private Bitmap squareRatioIcon;
    private FlashController templateManager;
    private View overlayView;
    public Bitmap maskBitmap;
    public Bitmap gridOnIcon;
    private Bitmap blendBitmap;
    public Bitmap gridOffIcon;
    public Bitmap moreIcon;
    private Bitmap sourceBitmap;
    public Bitmap flashOffIcon;
    public CameraController2 cameraHolder;
    public MyImageView moreButton;
    private int previewWidth;
    protected FilterType currentFilter;
    public Bitmap flashOnIcon;
    public int previewWidth2;
    public Bitmap flashAutoIcon;
    public Bitmap beautyOnIcon;
    public Bitmap beautyOffIcon;
    public Bitmap switchCameraIcon;
    public Bitmap shutterIcon;
    private MyImageView modeImage;
    public Bitmap shutterPressedIcon;
    private int screenHeight;
    public BottomBar borderHelper;
    private MyImageView timerButton;
    private Bitmap resultBitmap;
    public Callback filterRunner;
    public Bitmap galleryIcon;
    private int previewHeight2;
    private RelativeLayout previewLayout;
    public Bitmap filterIcon;
    public Bitmap timer5Icon;
    private Bitmap defaultPreviewBitmap;
    public Bitmap randomFilterIcon;
    private Animation fadeOutAnimation;
    public CameraModule cameraModule;
    public Bitmap backIcon;
    private View backgroundView;
    public CameraGridView gridView;
    protected CameraOverlay cameraOverlay;
    public Bitmap closeIcon;
    protected int animDuration = 500;
    protected int captureMode = 0;
    protected int filterIndex = 0;
    private int lastTemplateIndex = 1;
    private int sensorStep = 0;

    class ItemClickListener implements View.OnClickListener {
        private ItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.releaseResources();
        }
    }

    class ActionClickListener3 implements View.OnClickListener {
        private ActionClickListener3() {
        }

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.applyRandomTemplate();
        }
    }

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
            this.hintVisible = false;
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, 2500L);
        }

        public void resetHideTimer() {
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, 2500L);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1 && TemplateCameraActivity.this.focusSeekBar != null) {
                    TemplateCameraActivity.this.findViewById(R.id.ep).setVisibility(4);
                    TemplateCameraActivity.this.hintLayout.setVisibility(0);
                }
            }
        }
    }

    class ActionClickListener2 implements View.OnClickListener {
        private ActionClickListener2() {
        }

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.openDetailScreen();
        }
    }

    class GridToggleClickListener implements View.OnClickListener {
        private GridToggleClickListener() {
        }

        @Override
        public void onClick(View v) {
            MyImageView imageView;
            Bitmap imageBitmap;
            if (TemplateCameraActivity.this.gridView.getVisibility() == 4) {
                TemplateCameraActivity.this.gridView.bringToFront();
                imageView = TemplateCameraActivity.this.gridToggleView;
                imageBitmap = TemplateCameraActivity.this.gridOnIcon;
                TemplateCameraActivity.this.gridView = (CameraGridView) TemplateCameraActivity.this.findViewById(R.id.ho);
                TemplateCameraActivity.this.gridView.setVisibility(0);
            } else {
                TemplateCameraActivity.this.gridView.setVisibility(4);
                imageView = TemplateCameraActivity.this.gridToggleView;
                imageBitmap = TemplateCameraActivity.this.gridOffIcon;
            }
            imageView.setImageBitmap(imageBitmap);
        }
    }

    class ActionClickListener implements View.OnClickListener {
        @Override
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
            TemplateCameraActivity.this.cameraContainer.setVisibility(0);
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

    // Fits the preview to a 3:4 frame, centred vertically or horizontally.
    private void applyPreviewLayout() {
        this.fullscreenImage.setImageBitmap(this.defaultPreviewBitmap);
        updateFilterIcons();
        setBorderShape(BorderDrawer.ShapeType.RECTANGLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.previewLayout.getLayoutParams();
        int targetWidth = this.previewWidth2;
        if (targetWidth > (this.screenHeight * 3) / 4) {
            this.previewHeight2 = this.screenHeight;
            this.previewWidth = (this.previewHeight2 * 3) / 4;
            this.sensorStep = (ScreenUtils.getScreenWidth(this) - this.previewWidth) / 2;
            params.topMargin = 0;
        } else {
            this.previewWidth = targetWidth;
            this.previewHeight2 = (this.previewWidth2 * 4) / 3;
            params.topMargin = (this.screenHeight - this.previewHeight2) / 2;
        }
        params.height = this.previewHeight2;
        params.width = this.previewWidth;
        this.previewLayout.setLayoutParams(params);
        this.filterRunner.setScaleType(Callback.ScaleType.CENTER_CROP);
        this.cameraHolder.setAspectRatio(this.previewWidth, this.previewHeight2, 1.333f);
    }

    // Shows the timer icon that matches the countdown length.
    private void loadTimerIcons() {
        backgroundView.setBackgroundColor(-65794);
        timerOffIcon = BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.k8);
        timer7Icon = BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.k8);
        timer3Icon = BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.ka);
        timer5Icon = BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.kd);
        int captureMode = this.captureMode;
        MyImageView timerButton;
        Bitmap bitmap;
        if (captureMode == 0) {
            timerButton = this.timerButton;
            bitmap = timerOffIcon;
        } else if (captureMode == 3) {
            timerButton = this.timerButton;
            bitmap = timer3Icon;
        } else if (captureMode == 5) {
            timerButton = this.timerButton;
            bitmap = timer5Icon;
        } else {
            if (captureMode == 7) {
                timerButton = this.timerButton;
                bitmap = timer7Icon;
            } else {
                timerButton = null;
                bitmap = null;
            }
            moreIcon = BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.l2);
            if (findViewById(R.id.xx).getVisibility() > 0) {
                moreButton.setImageBitmap(moreIcon);
            }
            lowerImage.setImageBitmap(BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.lq));
            modeImage.setImageBitmap(BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.ik));
        }
        timerButton.setImageBitmap(bitmap);
        moreIcon = BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.l2);
        findViewById(R.id.xx).getVisibility();
        lowerImage.setImageBitmap(BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.lq));
        modeImage.setImageBitmap(BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.ik));
    }

    // Steps forward or back through the fixed filter list, wrapping at both ends.
    private FilterType switchFilter(boolean next) {
        FilterType[] filters = {FilterType.NOFILTER, FilterType.SURI, FilterType.TAYLOR, FilterType.MONROE,
                FilterType.SHIRLEY, FilterType.HEPBURN, FilterType.LILIANE, FilterType.ALSA, FilterType.GARBO,
                FilterType.INGRID, FilterType.MIHO, FilterType.BETTY, FilterType.SOPHIA, FilterType.VIVIEN,
                FilterType.AUDREY};
        filterIndex = next ? filterIndex + 1 : filterIndex - 1;
        if (filterIndex == -1) {
            filterIndex = 14;
        }
        filterIndex %= 15;
        FilterType filter = filters[filterIndex];
        showCountdownText(getFilterName(filter));
        updatePreviewImage();
        return filter;
    }

    private void recycleBitmaps() {
        if (previewBitmap != null) {
            if (!previewBitmap.isRecycled()) {
                previewBitmap.recycle();
            }
            previewBitmap = null;
        }
        if (shutterPressedIcon != null) {
            if (!shutterPressedIcon.isRecycled()) {
                shutterPressedIcon.recycle();
            }
            shutterPressedIcon = null;
        }
        if (shutterIcon != null) {
            if (!shutterIcon.isRecycled()) {
                shutterIcon.recycle();
            }
            shutterIcon = null;
        }
        if (capturedBitmap != null) {
            if (!capturedBitmap.isRecycled()) {
                capturedBitmap.recycle();
            }
            capturedBitmap = null;
        }
        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        }
        if (frameBitmap != null) {
            if (!frameBitmap.isRecycled()) {
                frameBitmap.recycle();
            }
            frameBitmap = null;
        }
        if (filteredBitmap != null) {
            if (!filteredBitmap.isRecycled()) {
                filteredBitmap.recycle();
            }
            filteredBitmap = null;
        }
        if (galleryIcon != null) {
            if (!galleryIcon.isRecycled()) {
                galleryIcon.recycle();
            }
            galleryIcon = null;
        }
        if (overlayBitmap != null) {
            if (!overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }
            overlayBitmap = null;
        }
        if (switchCameraIcon != null) {
            if (!switchCameraIcon.isRecycled()) {
                switchCameraIcon.recycle();
            }
            switchCameraIcon = null;
        }
        if (beautyOnIcon != null) {
            if (!beautyOnIcon.isRecycled()) {
                beautyOnIcon.recycle();
            }
            beautyOnIcon = null;
        }
        if (timer7Icon != null) {
            if (!timer7Icon.isRecycled()) {
                timer7Icon.recycle();
            }
            timer7Icon = null;
        }
        if (timerOffIcon != null) {
            if (!timerOffIcon.isRecycled()) {
                timerOffIcon.recycle();
            }
            timerOffIcon = null;
        }
        if (timer3Icon != null) {
            if (!timer3Icon.isRecycled()) {
                timer3Icon.recycle();
            }
            timer3Icon = null;
        }
        if (timer5Icon != null) {
            if (!timer5Icon.isRecycled()) {
                timer5Icon.recycle();
            }
            timer5Icon = null;
        }
        if (ratioFullIcon != null) {
            if (!ratioFullIcon.isRecycled()) {
                ratioFullIcon.recycle();
            }
            ratioFullIcon = null;
        }
        if (flashOffIcon != null) {
            if (!flashOffIcon.isRecycled()) {
                flashOffIcon.recycle();
            }
            flashOffIcon = null;
        }
        if (gridOnIcon != null) {
            if (!gridOnIcon.isRecycled()) {
                gridOnIcon.recycle();
            }
            gridOnIcon = null;
        }
        if (gridOffIcon != null) {
            if (!gridOffIcon.isRecycled()) {
                gridOffIcon.recycle();
            }
            gridOffIcon = null;
        }
        if (closeIcon != null) {
            if (!closeIcon.isRecycled()) {
                closeIcon.recycle();
            }
            closeIcon = null;
        }
        if (thumbnailBitmap != null) {
            if (!thumbnailBitmap.isRecycled()) {
                thumbnailBitmap.recycle();
            }
            thumbnailBitmap = null;
        }
        if (backIcon != null) {
            if (!backIcon.isRecycled()) {
                backIcon.recycle();
            }
            backIcon = null;
        }
        if (filterIcon != null) {
            if (!filterIcon.isRecycled()) {
                filterIcon.recycle();
            }
            filterIcon = null;
        }
        if (randomFilterIcon != null) {
            if (!randomFilterIcon.isRecycled()) {
                randomFilterIcon.recycle();
            }
            randomFilterIcon = null;
        }
        if (flashOnIcon != null) {
            if (!flashOnIcon.isRecycled()) {
                flashOnIcon.recycle();
            }
            flashOnIcon = null;
        }
        if (beautyOffIcon != null) {
            if (!beautyOffIcon.isRecycled()) {
                beautyOffIcon.recycle();
            }
            beautyOffIcon = null;
        }
        if (flashAutoIcon != null) {
            if (!flashAutoIcon.isRecycled()) {
                flashAutoIcon.recycle();
            }
            flashAutoIcon = null;
        }
        if (squareRatioIcon != null) {
            if (!squareRatioIcon.isRecycled()) {
                squareRatioIcon.recycle();
            }
            squareRatioIcon = null;
        }
        if (sourceBitmap != null) {
            if (!sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
            }
            sourceBitmap = null;
        }
        if (defaultPreviewBitmap != null) {
            if (!defaultPreviewBitmap.isRecycled()) {
                defaultPreviewBitmap.recycle();
            }
            defaultPreviewBitmap = null;
        }
        if (resultBitmap != null) {
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            resultBitmap = null;
        }
        if (blendBitmap != null) {
            if (!blendBitmap.isRecycled()) {
                blendBitmap.recycle();
            }
            blendBitmap = null;
        }
        if (moreIcon != null) {
            if (!moreIcon.isRecycled()) {
                moreIcon.recycle();
            }
            moreIcon = null;
        }
    }

    private void exitScreen() {
        finish();
    }

    public void clearState() {
    }

    public Class getCameraClass() {
        return null;
    }

    @TargetApi(11)
    public void hideBottomPanel() {
        this.panelView.startAnimation(this.fadeOutAnimation);
        this.overlayView.setVisibility(8);
    }

    protected void applyRandomTemplate() {
        if (templateManager == null) {
            templateManager = new FlashController(getApplicationContext());
        }
        int count = templateManager.getCount() - 1;
        int next = new Random().nextInt(count);
        if (lastTemplateIndex == next) {
            if (++next == count) {
                next -= 2;
            }
        }
        lastTemplateIndex = next;
        FilterImageSource template = (FilterImageSource) templateManager.getItem(next);
        if (template != null) {
            currentFilter = template.getFilterType();
            CameraPreferences.saveFilterType(currentFilter);
            showCountdownText(template.getName());
            activeFilter = FilterFactory.createFilter(getApplicationContext(), template.getFilterType());
            rebuildFilterChain();
            updatePreviewImage();
        }
    }

    public void addOverlayView() {
        this.bottomPanel.addView(((LayoutInflater) getSystemService(StringLookup.lookup(""))).inflate(R.layout.bi, null));
    }

    protected void clearOverlays() {
        cameraContainer.setVisibility(View.INVISIBLE);
        overlayContainer.removeAllViews();

        if (borderHelper != null) {
            borderHelper.release();
            borderHelper = null;
        }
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
    }

    @TargetApi(11)
    public void animateBottomPanel() {
        this.overlayView.setVisibility(View.VISIBLE);
        this.overlayView.startAnimation(this.showAnimation);
        this.panelView.startAnimation(this.hideAnimation);
        this.overlayView.setVisibility(View.GONE);
    }

    public void toggleSetting() {
        invertFilter = !invertFilter;
        CameraPreferences.saveInvertFilter(invertFilter);
        CameraConfig cameraConfig = this.cameraConfig;
        cameraConfig.setValue(invertFilter ? 1 : 0);
        this.filterRunner.refresh();
    }

    public void showPopupWindow() {
        findViewById(R.id.ds).setVisibility(View.INVISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(""));
        this.cameraParams = this.cameraHolder.camera.getParameters();
        this.sceneModeList = this.cameraParams.flatten();
        int bottomPadding = findViewById(R.id.xv).getHeight() / 2;
        if (this.popupView == null) {
            this.popupView = LayoutInflater.from(this).inflate(R.layout.fq, null);
        }
        initPopupLayout(this.popupView);
        setupIsoButtons(this.popupView);
        initExposureSeekBar(this.popupView);

        this.popupWindow = new PopupWindow(this.popupView, -1, this.popupHeight, true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TemplateCameraActivity.this.findViewById(R.id.ds).setVisibility(View.VISIBLE);
            }
        });
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(-1725684443));
        this.popupWindow.setAnimationStyle(R.style.iv);
        this.popupWindow.showAtLocation(findViewById(R.id.cf), 48, 0, this.popupHeight * 2);
    }

    public void focusAtPoint(MotionEvent event) {
        if (this.captureManager == null) {
            return;
        }
        Rect rect = calculateFocusRect(event.getX(), event.getY(), 1.0f);
        Rect metering = calculateFocusRect(event.getX(), event.getY(), 1.5f);
        if (this.cameraHolder.camera != null) {
            Camera.Parameters params = this.cameraHolder.camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                ArrayList<Camera.Area> focusAreas = new ArrayList<>();
                Camera.Area area = new Camera.Area(rect, 600);
                focusAreas.add(area);
                params.setFocusAreas(focusAreas);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                ArrayList<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(metering, 600));
                params.setMeteringAreas(meteringAreas);
            }
            int maxNumFocusAreas = params.getMaxNumFocusAreas();
            String focusMode = StringLookup.lookup("");
            if (maxNumFocusAreas <= 0 || params.getMaxNumMeteringAreas() <= 0) {
                try {
                    this.cameraHolder.camera.cancelAutoFocus();
                    params.setFocusMode(focusMode);
                    this.cameraHolder.camera.setParameters(params);
                    this.cameraHolder.camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                        }
                    });
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            this.cameraHolder.camera.cancelAutoFocus();
            params.setFocusMode(focusMode);
            this.cameraHolder.camera.setParameters(params);
            this.cameraHolder.camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
        }
    }

    protected void showCountdownText(String text) {
        this.flashToast.setTextSize(72.0f);
        this.flashToast.setText(text, 500, 1000);
        this.flashToast.show();
    }

    @Override
    public void onCaptureStateChanged(boolean capturing) {
        reloadFilter(capturing);
    }

    public void closeActivity() {
        finish();
    }

    protected void startCountdown() {
        this.backHandler = new BackHandler(this.captureMode * 1000, 1000L) {
            @Override
            public void onTick(long tick) {
                TemplateCameraActivity.this.flashToast.setText(String.valueOf((tick / 1000) + 1), 500, 1000);
                TemplateCameraActivity.this.flashToast.show();
            }

            @Override
            public void onFinish() {
                TemplateCameraActivity.this.initCameraSafely();
                TemplateCameraActivity.this.hasSubPage = false;
            }
        };
        this.backHandler.start();
        this.hasSubPage = true;
    }

    protected void advanceStep() {
        int i = this.resultCode;
        if (i == 0) {
            this.resultCode = i + 1;
            applyPreviewLayout();
        } else if (i == 1) {
            this.resultCode = i + 1;
            showSquarePreview();
        } else {
            this.resultCode = 0;
            applyFullscreenLayout();
        }
    }

    public Class getGalleryClass() {
        return null;
    }

    protected void disableControls() {
        findViewById(R.id.dw).setEnabled(false);
        findViewById(R.id.dv).setEnabled(false);
    }

    public void waitForCamera() {
        this.paused = true;
        try {
            if (this.cameraHolder.getPreviewSize() == null) {
                this.messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TemplateCameraActivity.this.destroyed) {
                            TemplateCameraActivity.this.waitForCamera();
                        }
                    }
                }, 50L);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateLayoutParams();
    }

    public Class getSettingsClass() {
        return null;
    }
}
