package com.dramevel.cameralibs.activitys;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.CameraGridView;
import com.dramevel.cameralibs.view.MyImageView;
import com.dramevel.cameralibs.view.RectOnCamera;
import com.dramevel.cameralibs.view.circleProgress.CircleTimer;
import com.dramevel.cameralibs.view.countdowntimer.CountDownTimerView;
import com.dramevel.cameralibs.view.countdowntimer.ShowMessage;
import com.dramevel.cameralibs.view.countdowntimer.TakePictureLightView;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLoader3;
import unnamed.BorderDrawer;
import unnamed.Callback;
import unnamed.CameraConfig2;
import unnamed.CameraController;
import unnamed.CameraController2;
import unnamed.CameraManager2;
import unnamed.CameraPreview;
import unnamed.DetectionTask;
import unnamed.EffectAdapter;
import unnamed.FilterItem;
import unnamed.FilterType;
import unnamed.ImageAdapter;
import unnamed.BottomBar;
import unnamed.ProgressActivity;
import unnamed.ScreenUtils;
import unnamed.StringLookup;

public class TemplateCameraActivity extends ProgressActivity implements RectOnCamera.RectListener {

    private static List<CameraView.Effect> cameraViewListeners = new ArrayList<>();
    private static List<CameraView1.Effect> cameraViewListenersOld = new ArrayList<>();

    private View secondaryButton;
    private CameraView1 cameraView1;
    public FrameLayout bottomPanel;
    public ImageView beautyButton;
    public Bitmap sourceBitmap;
    public SeekBar seekBar;
    public MyImageView gridToggleView;
    View wbCloudyView;
    public ImageView modeIconView;
    private MyImageView fullscreenImage;
    public CircleTimer circleTimer;
    private MyImageView lowerImage;
    public Bitmap filterIconBitmap;
    private View bottomPanel2;
    private View autoFocusButton;
    public ImageView modeImage;
    public CountDownTimerView countDownView;
    public Bitmap overlayHiddenIcon;
    public int previewHeight;
    public List<FilterItem> filterItems;
    private View gridButton;
    public ImageView recordIcon;
    protected Bitmap placeholderBitmap;
    private View captureButton;
    private View sceneModeButton;
    public CameraController2 cameraHolder;
    public MyImageView borderImage;
    public TakePictureLightView takePictureLight;
    private CameraManager2 cameraManager;
    private View audioButton;
    private MyImageView randomTemplateImage;
    public int previewWidth2;
    protected int popupHeight;
    private View captureButton2;
    public DetectionTask overlayController;
    public Bitmap effectBitmap;
    private ImageView bottomPreview;
    private MyImageView switchCameraImage;
    public BottomBar borderHelper;
    private MyImageView filterIconView;
    public HideHelper hideHelper;
    protected CameraController cameraController;
    private ImageView modeIcon;
    public Callback filterRunner;
    private MyImageView detailButtonImage;
    private View beautyToggleButton;
    private PopupWindow borderPopup;
    private ImageView noFilterImage;
    private RelativeLayout rootLayout;
    public ImageView flashIcon;
    public RecyclerView effectList;
    private ImageView resetButtonImage;
    protected ImageAdapter filterProcessor;
    private View timerButton;
    private LinearLayout bottomBar;
    public ShowMessage flashToast;
    public BorderDrawer borderDrawer;
    private View launchButton;
    private ImageView sceneIcon;
    public SeekBar focusSeekBar;
    public Bitmap resultBitmap;
    private CameraView cameraView;
    private View sceneToggleButton;
    protected FrameLayout cameraContainer;
    protected FrameLayout overlayContainer;
    public ShowMessage beautyToast;
    public FrameLayout hintLayout;
    private View backgroundView;
    public CameraGridView gridView;
    protected List<Boolean> enabledFlags = new ArrayList<>();
    protected List<FilterType> cameraStateList = new ArrayList<>();
    protected int animDuration = 500;
    protected int captureMode = 0;
    public BorderDrawer.ShapeType shapeMode = BorderDrawer.ShapeType.RECTANGLE;
    public int zoomIndex = 0;
    public boolean burstEnabled = false;
    private List filterItems2 = new ArrayList<>();

    class ActionClickListener2 implements View.OnClickListener {
        private ActionClickListener2() {}

        @Override
        public void onClick(View view) {
            openDetailScreen();
        }
    }

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {}

        @Override
        public void onClick(View view) {
            showBorderPopupWindow(view);
        }
    }

    class ActionClickListener3 implements View.OnClickListener {
        private ActionClickListener3() {}

        @Override
        public void onClick(View view) {
            applyRandomTemplate();
        }
    }

    class ItemClickListener implements View.OnClickListener {
        private ItemClickListener() {}

        @Override
        public void onClick(View view) {
            releaseResources();
        }
    }

    class BackButtonListener implements View.OnClickListener {
        private BackButtonListener() {}

        @Override
        public void onClick(View view) {
            resetCapture();
        }
    }

    class LaunchActivityListener implements View.OnClickListener {
        private LaunchActivityListener() {}

        @Override
        public void onClick(View view) {
            TemplateCameraActivity activity = TemplateCameraActivity.this;
            activity.startActivity(new Intent(activity, activity.getSettingsClass()));
        }
    }

    class OverlayClickListener implements View.OnClickListener {
        private OverlayClickListener() {}

        @Override
        public void onClick(View view) {
            if (findViewById(R.id.xx).getVisibility() > 0) {
                findViewById(R.id.xx).setVisibility(View.VISIBLE);
                borderImage.setImageBitmap(BitmapLoader3.loadBitmap(TemplateCameraActivity.this.getApplication().getResources(), R.drawable.l3));
            } else {
                findViewById(R.id.xx).setVisibility(View.GONE);
                borderImage.setImageBitmap(TemplateCameraActivity.this.overlayHiddenIcon);
            }
        }
    }

    class GridToggleClickListener implements View.OnClickListener {
        private GridToggleClickListener() {}

        @Override
        public void onClick(View view) {
            if (gridView.getVisibility() == View.INVISIBLE) {
                gridView.bringToFront();
                gridToggleView.setImageBitmap(TemplateCameraActivity.this.gridOnBitmap);
                gridView = (CameraGridView) findViewById(R.id.ho);
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.INVISIBLE);
                gridToggleView.setImageBitmap(TemplateCameraActivity.this.gridOffBitmap);
            }
        }
    }

    private void setupViews() {
        String message = StringLookup.lookup("") + Runtime.getRuntime().totalMemory();
        Log.i(StringLookup.lookup(""), message);

        previewWidth2 = ScreenUtils.getScreenWidth(getApplicationContext());
        previewHeight = ScreenUtils.getScreenHeight(getApplicationContext());

        loadFilterBitmaps();
        initZoomSeekBar();

        CameraConfig2.getInstance().setSize(previewWidth2, previewHeight);
        filterRunner = new Callback(getApplicationContext());
        filterRunner.setScaleType(Callback.ScaleType.CENTER_CROP);

        cameraManager = new CameraManager2(getApplicationContext());
        cameraHolder = new CameraController2(this, cameraManager, filterRunner, previewWidth2, previewHeight);

        cameraView = (CameraView) findViewById(R.id.ea);
        cameraView1 = (CameraView1) findViewById(R.id.eq);
        cameraView1.setVisibility(View.GONE);

        captureButton = findViewById(R.id.q_);
        captureButton.setOnClickListener(new CameraSwitchClickListener());

        captureButton2 = findViewById(R.id.p4);
        captureButton2.setOnClickListener(new FlashToggleListener());

        timerButton = findViewById(R.id.or);
        timerButton.setOnClickListener(new TimerClickListener());

        gridButton = findViewById(R.id.p6);
        gridToggleView = (MyImageView) findViewById(R.id.k7);
        gridButton.setOnClickListener(new GridToggleClickListener());

        sceneModeButton = findViewById(R.id.q9);
        sceneModeButton.setOnClickListener(new SceneModeClickListener());

        flashIcon = (ImageView) findViewById(R.id.ld);

        recordIcon = (ImageView) findViewById(R.id.zn);
        audioButton = findViewById(R.id.qg);
        audioButton.setOnClickListener(new AudioClickListener());

        modeIconView = (ImageView) findViewById(R.id.k8);
        sceneToggleButton = findViewById(R.id.p_);
        sceneToggleButton.setOnClickListener(new SceneToggleClickListener());

        beautyButton = (ImageView) findViewById(R.id.je);
        beautyToggleButton = findViewById(R.id.oe);
        beautyToggleButton.setOnClickListener(new BeautyToggleListener());

        launchButton = findViewById(R.id.q5);
        launchButton.setOnClickListener(new LaunchActivityListener());

        autoFocusButton = findViewById(R.id.qa);
        autoFocusButton.setOnClickListener(new AutoFocusClickListener());

        if (cameraManager.isAvailable()) {
            cameraManager.start();
        }

        findViewById(R.id.ob).setOnClickListener(new ActionClickListener());

        bottomPanel2 = findViewById(R.id.pq);
        bottomPanel2.setOnClickListener(new OverlayClickListener());

        overlayContainer = (FrameLayout) findViewById(R.id.xi);
        borderDrawer = new BorderDrawer(shapeMode);
        resetButtonImage = (ImageView) findViewById(R.id.ej);
        resetButtonImage.setOnClickListener(new BackButtonListener());
        bottomBar = (LinearLayout) findViewById(R.id.ce);
        secondaryButton = findViewById(R.id.dv);
        bottomPreview = (ImageView) findViewById(R.id.dv);
        modeIcon = (ImageView) findViewById(R.id.dx);
        secondaryButton.setOnClickListener(new BorderClickListener());

        findViewById(R.id.eg).setOnClickListener(new ActionClickListener2());
        findViewById(R.id.dz).setOnClickListener(new ItemClickListener());
        noFilterImage = (ImageView) findViewById(R.id.dz);
        findViewById(R.id.ed).setOnClickListener(new ActionClickListener3());
        findViewById(R.id.dq).setOnClickListener(new ResetClickListener());

        sceneIcon = (ImageView) findViewById(R.id.dr);
        hintLayout = (FrameLayout) findViewById(R.id.ds);
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showPopupWindow();
            }
        });

        focusSeekBar = (SeekBar) findViewById(R.id.eo);
        focusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress,
                                          final boolean fromUser) {
                if (!burstEnabled && cameraHolder.camera != null) {
                    final Camera.Parameters params = cameraHolder.camera.getParameters();
                    final int max = params.getMaxZoom();
                    if (params.isZoomSupported()) {
                        final int zoom = (int) (progress / 100.0f * max);
                        params.setZoom(zoom);
                        cameraHolder.camera.setParameters(params);
                        zoomIndex = zoom;
                    }
                }

                if (hideHelper != null) {
                    hideHelper.hideAfterDelay();
                }
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
            }
        });

        placeholderBitmap = loadRawBitmap(R.drawable.kl);

        cameraController = new CameraController();
        cameraController.setup(ScreenUtils.getScreenWidth(getApplicationContext()), ScreenUtils.getScreenWidth(getApplicationContext()), CameraController.CameraModeType.ONE_SINGLE);

        circleTimer = (CircleTimer) findViewById(R.id.f5);
        circleTimer.setCircleTimerOver(new CircleTimer.OnTimerOverListener() {
            @Override
            public void onTimerOver() {
                circleTimer.setVisibility(View.INVISIBLE);
                initCameraSafely();
            }
        });

        bottomPanel = (FrameLayout) findViewById(R.id.h6);
        cameraContainer = (FrameLayout) findViewById(R.id.xj);
        takePictureLight = (TakePictureLightView) findViewById(R.id.nv);
        countDownView = (CountDownTimerView) findViewById(R.id.fl);
        countDownView.setFinishLintener(new CountDownTimerView.FinishListener() {});

        flashToast = (ShowMessage) findViewById(R.id.vg);
        beautyToast = (ShowMessage) findViewById(R.id.vh);

        borderHelper = null;
        backgroundView = findViewById(R.id.xw);
        borderImage = (MyImageView) findViewById(R.id.e9);
        filterIconView = (MyImageView) findViewById(R.id.fm);
        lowerImage = (MyImageView) findViewById(R.id.du);
        switchCameraImage = (MyImageView) findViewById(R.id.em);
        switchCameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                toggleCamera();
            }
        });
        fullscreenImage = (MyImageView) findViewById(R.id.jp);
        detailButtonImage = (MyImageView) findViewById(R.id.eg);
        randomTemplateImage = (MyImageView) findViewById(R.id.ed);

        fullscreenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                advanceStep();
            }
        });

        gridView = (CameraGridView) findViewById(R.id.ho);
        gridView.setVisibility(View.INVISIBLE);

        findViewById(R.id.ec).setVisibility(View.GONE);
        findViewById(R.id.eb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TemplateCameraActivity activity = TemplateCameraActivity.this;
                activity.animateViewProperty(activity.findViewById(R.id.ec), 0.0F, popupHeight, animDuration);
            }
        });

        addFilterItems();

        effectList = (RecyclerView) findViewById(R.id.ss);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectList.setLayoutManager(linearLayoutManager);
        EffectAdapter effectAdapter = new EffectAdapter(filterItems2);
        effectList.setAdapter(effectAdapter);
        effectAdapter.setOnItemClickListener(new EffectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    cameraView.setEffect(cameraViewListeners.get(position));
                    cameraView1.setEffect(cameraViewListenersOld.get(position));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    private void refreshFilterIcons() {
        resetButtonImage.setColorFilter(-1);
        detailButtonImage.setImageBitmap(BitmapLoader3.loadBitmap(getApplication().getResources(), R.drawable.ba));
        randomTemplateImage.setImageBitmap(BitmapLoader3.loadBitmap(getApplication().getResources(), R.drawable.c5));
        noFilterBitmap = loadRawBitmap(R.drawable.b9);
        if (currentFilter == FilterType.NOFILTER) {
            noFilterImage.setImageBitmap(noFilterBitmap);
        }
    }

    private int mapModeIndex(int mode) {
        switch (mode) {
            case 1:
                return front ? 3 : 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                return 1;
        }
    }

    // Shows a white balance button for each mode the camera supports; hides the section when there is no choice.
    private void setupWhiteBalanceButtons(View view) {
        if (cameraParams.getSupportedWhiteBalance().size() <= 1) {
            view.findViewById(R.id.en).setVisibility(View.GONE);
            view.findViewById(R.id.b2).setVisibility(View.GONE);
            return;
        }
        if (wbAutoView == null && cameraParams.getSupportedWhiteBalance().contains(StringLookup.lookup(""))) {
            wbAutoView = view.findViewById(R.id.av);
            wbAutoView.setVisibility(View.VISIBLE);
            wbAutoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWB(wbAutoView);
                    setWhiteBalance(StringLookup.lookup(""));
                }
            });
        }
        if (wbDaylightView == null && cameraParams.getSupportedWhiteBalance().contains(StringLookup.lookup(""))) {
            wbDaylightView = view.findViewById(R.id.az);
            wbDaylightView.setVisibility(View.VISIBLE);
            wbDaylightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWB(wbDaylightView);
                    setWhiteBalance(StringLookup.lookup(""));
                }
            });
        }
        if (wbCloudyView == null && cameraParams.getSupportedWhiteBalance().contains(StringLookup.lookup(""))) {
            wbCloudyView = view.findViewById(R.id.ax);
            wbCloudyView.setVisibility(View.VISIBLE);
            wbCloudyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWB(wbCloudyView);
                    setWhiteBalance(StringLookup.lookup(""));
                }
            });
        }
        if (wbTungstenView == null && cameraParams.getSupportedWhiteBalance().contains(StringLookup.lookup(""))) {
            wbTungstenView = view.findViewById(R.id.ay);
            wbTungstenView.setVisibility(View.VISIBLE);
            wbTungstenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWB(wbTungstenView);
                    setWhiteBalance(StringLookup.lookup(""));
                }
            });
        }
        if (wbFluorescentView == null && cameraParams.getSupportedWhiteBalance().contains(StringLookup.lookup(""))) {
            wbFluorescentView = view.findViewById(R.id.aw);
            wbFluorescentView.setVisibility(View.VISIBLE);
            wbFluorescentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWB(wbFluorescentView);
                    setWhiteBalance(StringLookup.lookup(""));
                }
            });
        }
    }

    // Returns 1 for devices with more than about 2 GB of RAM, else 0.
    private int memoryTier(final Context context) {
        if (Build.VERSION.SDK_INT >= 16) {
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(StringLookup.lookup("")))
                    .getMemoryInfo(memoryInfo);
            String message = StringLookup.lookup("") + memoryInfo.totalMem;
            Log.i(StringLookup.lookup(""), message);
            if (memoryInfo.totalMem > 2000000000L) {
                return 1;
            }
        }
        return 0;
    }

    // Maps a touch point to a 100x100 focus area in camera coordinates (-1000..1000).
    private Rect computeFocusRect(float x, float y, float frameHalfSize) {
        float[] points = new float[2];
        points[0] = x;
        points[1] = y;
        matrix.setScale(-1.0f, 1.0f);
        matrix.postScale(captureManager.getWidth() / 2000.0f, captureManager.getHeight() / 2000.0f);
        matrix.postTranslate(captureManager.getWidth() / 2.0f, captureManager.getHeight() / 2.0f);
        matrix.invert(transformMatrix);
        transformMatrix = matrix;
        transformMatrix.mapPoints(points);
        float temp = points[1];
        points[1] = points[0];
        points[0] = temp;
        if (isMirrored) {
            points[0] = -points[0];
        }
        Rect rect = new Rect();
        rect.left = (int) points[0] - 50;
        rect.right = (int) points[0] + 50;
        rect.top = (int) points[1] - 50;
        rect.bottom = (int) points[1] + 50;
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = rect.left + 100;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = rect.right - 100;
        }
        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = rect.top + 100;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = rect.bottom - 100;
        }
        rect = new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
        return rect;
    }

    private String filterNameFor(FilterType type) {
        switch (type) {
            case ALSA: return StringLookup.lookup("");
            case BETTY: return StringLookup.lookup("");
            case GARBO: return StringLookup.lookup("");
            case HEPBURN: return StringLookup.lookup("");
            case INGRID: return StringLookup.lookup("");
            case LILIANE: return StringLookup.lookup("");
            case MIHO: return StringLookup.lookup("");
            case MONROE: return StringLookup.lookup("");
            case SHIRLEY: return StringLookup.lookup("");
            case SOPHIA: return StringLookup.lookup("");
            case SURI: return StringLookup.lookup("");
            case TAYLOR: return StringLookup.lookup("");
            case VIVIEN: return StringLookup.lookup("");
            case AUDREY: return StringLookup.lookup("");
            default: return StringLookup.lookup("");
        }
    }

    // Returns the shortest item that contains the given text, or null if none does.
    private String findShortestMatch(String[] items, String prefix) {
        String[] filtered = new String[items.length];
        int count = 0;

        for (int i = 0; i < items.length; i++) {
            if (items[i].contains(prefix)) {
                filtered[count++] = items[i];
            }
        }

        if (count >= 2) {
            int shortest = filtered[0].length();
            int shortestIndex = 0;

            for (int i = 1; i < count; i++) {
                if (filtered[i].length() < shortest) {
                    shortest = filtered[i].length();
                    shortestIndex = i;
                }
            }

            return filtered[shortestIndex];
        } else if (count == 1) {
            return filtered[0];
        }

        return null;
    }
}
