package com.dramevel.cameralibs.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.CameraGridView;
import com.dramevel.cameralibs.view.RectOnCamera;
import com.dramevel.cameralibs.view.circleProgress.CircleTimer;
import com.dramevel.cameralibs.view.countdowntimer.CountDownTimerView;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

import unnamed.ActivityTracker;
import unnamed.AppContextHolder;
import unnamed.BackHandler;
import unnamed.BaseCameraActivity;
import unnamed.BorderDrawer;
import unnamed.Callback;
import unnamed.CameraConfig;
import unnamed.CameraController;
import unnamed.CameraController2;
import unnamed.CameraOverlay;
import unnamed.CameraSettings;
import unnamed.FilterFactory;
import unnamed.FilterGroup;
import unnamed.FilterType;
import unnamed.ScreenUtils;
import unnamed.StringDecoder;
import unnamed.TemplateItem;
import unnamed.ZoomConfig;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.RectListener {
    private View secondaryButton;
    public FrameLayout bottomPanel;
    public CameraConfig cameraConfig;
    public String defaultFocusMode;
    public SeekBar adjustSeekBar;
    public Uri outputUri;
    private BackHandler backHandler;
    public Bitmap originalBitmap;
    protected GPUImageFilter activeFilter;
    public ImageView modeIconView;
    public CircleTimer circleTimer;
    private View switchView;
    public Bitmap previewBitmap;
    public CountDownTimerView countDownView;
    public Bitmap resultBitmap;
    public Bitmap templateBitmap;
    public int previewHeight;
    public List<TemplateItem> templateItems;
    protected Bitmap cachedBitmap;
    private View captureButton;
    public CameraController2 cameraHolder;
    protected FilterType currentFilter;
    private View flashButton;
    private Camera.CameraInfo frontCameraInfo;
    public Bitmap borderBitmap;
    public int previewWidth2;
    private Camera.CameraInfo backCameraInfo;
    private View captureButton2;
    private Camera.CameraInfo otherCameraInfo;
    public HintTimer hideHelper;
    protected CameraController cameraController;
    public Callback filterRunner;
    private ImageView colorImageView;
    private LinearLayout bottomBarLayout;
    public BorderDrawer borderDrawer;
    public Bitmap overlayBitmap;
    public Bitmap lastBitmap;
    public ZoomConfig zoomConfig;
    private RectOnCamera focusView;
    public CameraController.CameraModeType cameraMode2;
    public CameraGridView gridView;
    protected CameraOverlay cameraOverlay;
    protected List<Boolean> enabledFlags = new ArrayList<>();
    protected List<FilterType> templateList = new ArrayList<>();
    protected int frameCounter = 0;
    protected int burstIndex = 0;
    public boolean destroyed = false;
    public FilterGroup filterGroup = new FilterGroup(filterList);
    private boolean paused = false;
    int captureCount = 0;
    public boolean autoFocusEnabled = false;
    public boolean zoomEnabled = false;
    private boolean sdkNewerThan17 = false;
    public boolean hasSubPage = false;
    public boolean frontFacing = false;
    public boolean frontCameraExists = false;
    public boolean fromIntent = false;
    public boolean autoCapture = false;
    public boolean invertFilter = false;
    public BorderDrawer.ShapeType shapeMode = BorderDrawer.ShapeType.RECTANGLE;
    public int cameraFacing = 0;
    protected int shotCount = 1;
    protected float zoomLevel = 0.0F;
    protected List<byte[]> frameBuffers = new ArrayList<>();
    private boolean hasTwoCameras = false;
    protected boolean initialized = false;
    protected List<Boolean> doneFlags = new ArrayList<>();

    @Override
    public void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.a6);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + Runtime.getRuntime().totalMemory());
        if (android.os.Build.VERSION.SDK_INT > 17) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + android.os.Build.VERSION.SDK_INT);
            sdkNewerThan17 = true;
        }
        ActivityTracker.getInstance().add(this);
        initViews();
        initControls();
        AppContextHolder.init(getApplicationContext());

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + ScreenUtils.getScreenWidth(this)
                + StringDecoder.decode("") + ScreenUtils.getScreenHeight(this));
        focusView = (RectOnCamera) findViewById(R.id.sr);
        focusView.setIAutoFocus(this);

        if (queryCameraSupport(this) == 0) {
            frontCameraExists = false;
        } else {
            frontCameraExists = true;
        }
        if (getIntent().getAction() != null && getIntent().getAction().equals(StringDecoder.decode(""))) {
            fromIntent = true;
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                outputUri = bundle.getParcelable(StringDecoder.decode(""));
            }
        } else {
            fromIntent = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + Runtime.getRuntime().totalMemory());

        cameraConfig = new CameraConfig(StringDecoder.decode(""), StringDecoder.decode(""), cameraFacing);
        cameraConfig.setMode(1);

        initOutputPaths();

        try {
            try {
                Log.e(StringDecoder.decode(""), "" + previewWidth2);
                Log.e(StringDecoder.decode(""), "" + previewHeight);
                cameraHolder.onSizeChanged(previewWidth2, previewHeight);
            } catch (Exception e) {
                Log.e(StringDecoder.decode(""), e.getMessage());
            }

            if (cameraHolder.camera != null) {
                List<String> supportedFocusModes = cameraHolder.camera.getParameters().getSupportedFocusModes();

                if (supportedFocusModes != null) {

                    if (supportedFocusModes.size() == 1) {
                        defaultFocusMode = supportedFocusModes.get(0);
                    }

                    autoFocusEnabled = (supportedFocusModes.size() != 1);
                    supportedFocusModes.clear();

                } else {
                    autoFocusEnabled = false;
                }

                initialized = false;
                shotCount = 1;
                burstIndex = 0;
                frontFacing = false;

                if (CameraSettings.isFrontCamera()) {
                    if (!cameraHolder.isFrontFacing()) {
                        try {
                            cameraHolder.switchCamera(previewWidth2, previewHeight);
                        } catch (Exception e) {
                            Log.e(StringDecoder.decode(""), e.getMessage());
                        }
                        if (!cameraHolder.isFrontFacing()) {
                            frontFacing = false;
                            CameraSettings.setFrontCamera(false);
                        }
                    }
                    frontFacing = true;
                    CameraSettings.setFrontCamera(true);
                }

                updateFlashAvailability();
                loadPreferences();
                if (!paused) {
                    waitForCamera();
                }

                if (currentFilter != null) {
                    FilterType[] filterTypes = new FilterType[]{FilterType.NOFILTER, FilterType.SURI, FilterType.TAYLOR, FilterType.MONROE, FilterType.SHIRLEY, FilterType.HEPBURN, FilterType.LILIANE, FilterType.ALSA, FilterType.GARBO, FilterType.INGRID, FilterType.MIHO, FilterType.BETTY, FilterType.SOPHIA, FilterType.VIVIEN, FilterType.AUDREY};
                    int count = filterTypes.length;

                    int index = 0;
                    for (int i = 0; i < count; ++i) {
                        FilterType filterType = filterTypes[i];
                        if (filterType == this.currentFilter) {
                            showCountdownText(getFilterName(filterType));
                            frameCounter = index;
                            break;
                        }

                        ++index;
                    }
                } else {
                    currentFilter = FilterType.SHIRLEY;
                    showCountdownText(getFilterName(currentFilter));
                }

                if (zoomEnabled) {
                    if (frontCameraExists) {
                        zoomConfig = new ZoomConfig(1);
                    } else {
                        zoomConfig = new ZoomConfig(1.0f);
                    }
                    zoomConfig.setScale(0.8f);
                    zoomConfig.setMaxLevel(5);
                }

                Log.e(StringDecoder.decode(""), cameraConfig + StringDecoder.decode(""));
                activeFilter = FilterFactory.createFilter(getApplicationContext(), currentFilter);
                if (shapeMode == BorderDrawer.ShapeType.MIRROR) {
                    if (cameraMode2 == CameraController.CameraModeType.THIN_MIRROR) {
                        autoCapture = true;
                    } else {
                        autoCapture = false;
                    }

                    setupBottomBar();
                    setDisplayMode(cameraFacing);

                    if (!invertFilter) {
                        cameraConfig.setOrientation(0);
                    } else {
                        cameraConfig.setOrientation(1);
                    }

                    filterRunner.start();

                } else if (shapeMode == BorderDrawer.ShapeType.FISHEYE) {

                    setupFisheye();

                } else if (cameraMode2 != null) {
                    cameraController.setup(previewWidth2, previewHeight, cameraMode2);
                    addOverlayView();
                    clearPreviewIcons(cameraController.getState());

                    if (cameraController.getState() != 1) {
                        bottomPanel.setVisibility(View.VISIBLE);
                    } else {
                        bottomPanel.setVisibility(View.INVISIBLE);
                    }

                    if (shapeMode != null) {
                        resetToPreview();
                    }

                    updateLayoutParams();
                    rebuildFilterChain();
                    CameraSettings.setOutputUri((Uri) null);

                    bottomBarLayout.setVisibility(View.VISIBLE);

                    enableControls();

                    lastBitmap = null;
                    zoomLevel = CameraSettings.getZoomLevel();

                    if (cameraController != null) {
                        bottomPanel.setVisibility(View.VISIBLE);
                        updateModeIcons(cameraController.getState(), 1);
                    }

                    if (cameraHolder.isFrontFacing()) {
                        setScreenBrightness(true);
                    }

                    findViewById(R.id.ej).setEnabled(true);
                    hideHelper = new HintTimer();

                    Camera.Parameters params = cameraHolder.camera.getParameters();
                    if (params != null) {
                        if (params.getSupportedSceneModes() != null && !params.getSupportedSceneModes().contains
                                (StringDecoder.decode(""))) {
                            findViewById(R.id.q9).setVisibility(View.GONE);
                        }

                        params.getSupportedSceneModes();
                        int cameraCount = android.hardware.Camera.getNumberOfCameras();
                        if (cameraCount >= 2) {
                            this.frontCameraInfo = new Camera.CameraInfo();
                            android.hardware.Camera.getCameraInfo(0, this.frontCameraInfo);
                            hasTwoCameras = true;
                        } else {
                            this.backCameraInfo = new Camera.CameraInfo();
                            this.otherCameraInfo = new Camera.CameraInfo();
                            android.hardware.Camera.getCameraInfo(1, this.backCameraInfo);
                            android.hardware.Camera.getCameraInfo(0, this.otherCameraInfo);
                        }

                    } else {
                        findViewById(R.id.q9).setVisibility(View.GONE);
                        findViewById(R.id.p_).setVisibility(View.GONE);
                        android.hardware.Camera.getNumberOfCameras();
                    }
                } else {
                    cameraMode2 = borderDrawer.getItem(0).getMode();
                }
            }

        } catch (Exception e) {
            Log.e(StringDecoder.decode(""), e.getMessage());
            handleCameraError();
        } catch (Throwable throwable) {
            Toast.makeText(this, R.string.gr, Toast.LENGTH_LONG).show();
            exitActivity();
            Toast.makeText(this, R.string.gr, Toast.LENGTH_LONG).show();
            exitActivity();
        }
    }

    @Override
    public void onPause() {
        if (cameraHolder != null) {
            cameraHolder.close();
        }

        this.paused = false;
        if (this.circleTimer != null) {
            this.circleTimer.stop();
        }

        if (frameBuffers != null) {
            frameBuffers.clear();
        }

        if (templateList != null) {
            templateList.clear();
        }

        if (doneFlags != null) {
            doneFlags.clear();
        }

        if (enabledFlags != null) {
            enabledFlags.clear();
        }
        if (cachedBitmap != null) {
            if (!cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }

            cachedBitmap = null;
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        clearOverlays();
        recycleBitmaps();
        setScreenBrightness(false);

        destroyed = true;
        if (circleTimer != null) {
            circleTimer.setCircleTimerOver(null);
            circleTimer.stop();
        }
        if (countDownView != null) {
            countDownView.setFinishLintener(null);
        }

        if (captureButton != null) {
            captureButton.setOnClickListener(null);
        }

        if (captureButton2 != null) {
            captureButton2.setOnClickListener(null);
        }

        if (colorImageView != null) {
            colorImageView.setOnClickListener(null);
        }

        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(null);
        }

        if (switchView != null) {
            switchView.setOnClickListener(null);
        }

        if (flashButton != null) {
            flashButton.setOnClickListener(null);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasSubPage) {
                if (backHandler != null) {
                    backHandler.handleBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    class LaunchActivityListener implements View.OnClickListener {
        private LaunchActivityListener() {
        }

        @Override
        public void onClick(View paramViewClick) {
            startActivity(new Intent(TemplateCameraActivity.this, getSettingsClass()));
        }
    }

    class ModeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View paramViewClick) {
            toggleMode();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View paramViewClick) {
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

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        @Override
        public void onClick(View paramViewClick) {
            showBorderPopupWindow(paramViewClick);
        }
    }

    class BackButtonListener implements View.OnClickListener {
        private BackButtonListener() {
        }

        @Override
        public void onClick(View paramViewClick) {
            resetCapture();
        }
    }

    /**
     * Hides the adjustment panel and shows the toolbar again 2.5 seconds after the last call.
     */
    public class HintTimer {
        public HideHandler handler = new HideHandler();
        private boolean firstRun = true;
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                HintTimer.this.handler.obtainMessage(1).sendToTarget();
            }
        };

        public void start() {
            firstRun = false;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500L);
        }

        public void restart() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500L);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1 && TemplateCameraActivity.this.seekBar != null) {
                    TemplateCameraActivity.this.findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    TemplateCameraActivity.this.toolbarContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
