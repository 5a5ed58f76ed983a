package com.dramevel.cameralibs.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.CameraGridView;
import com.dramevel.cameralibs.view.MyImageView;
import com.dramevel.cameralibs.view.RectOnCamera;
import java.util.ArrayList;
import java.util.List;

import unnamed.Callback;
import unnamed.FilterChain;
import unnamed.EffectState;
import unnamed.CameraConfig;
import unnamed.FileUtils;
import unnamed.ScreenUtils;
import unnamed.StringLookup;
import unnamed.CameraController;
import unnamed.DetectionTask;
import unnamed.BorderDrawer;
import unnamed.FilterItem2;
import unnamed.CameraManager;
import unnamed.CameraPreferences;
import unnamed.BottomBar;
import unnamed.CameraOverlay;
import unnamed.CameraStyleBar;
import unnamed.BaseCameraActivity;
import unnamed.CameraTemplate;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.RectListener {

    private static List<String> sceneNames = new ArrayList<>();
    private static List<CameraView.Mode> cameraItems = new ArrayList<>();
    private static List<CameraView1.Mode> cameraView1Modes = new ArrayList<>();

    static {
        cameraView1Modes.add(CameraView1.Mode.SINGLE);
        cameraItems.add(CameraView.Mode.SINGLE);
        sceneNames.add(StringLookup.lookup(""));
        cameraView1Modes.add(CameraView1.Mode.DOUBLE);
        cameraItems.add(CameraView.Mode.DOUBLE);
        sceneNames.add(StringLookup.lookup(""));
        cameraView1Modes.add(CameraView1.Mode.TRIPLE);
        cameraItems.add(CameraView.Mode.TRIPLE);
        sceneNames.add(StringLookup.lookup(""));
        cameraView1Modes.add(CameraView1.Mode.QUAD);
        cameraItems.add(CameraView.Mode.QUAD);
        sceneNames.add(StringLookup.lookup(""));
        cameraView1Modes.add(CameraView1.Mode.PANORAMA);
        cameraItems.add(CameraView.Mode.PANORAMA);
        sceneNames.add(StringLookup.lookup(""));
        cameraView1Modes.add(CameraView1.Mode.SQUARE);
        cameraItems.add(CameraView.Mode.SQUARE);
        sceneNames.add(StringLookup.lookup(""));
        cameraView1Modes.add(CameraView1.Mode.VIDEO);
        cameraItems.add(CameraView.Mode.VIDEO);
        sceneNames.add(StringLookup.lookup(""));
    }

    public FilterChain filterGroup = new FilterChain(filterList);
    int exposureHalfWidth = 0;
    public Handler uiHandler = new Handler();
    public Callback filterRunner;
    public boolean beautyEnabled = false;
    public boolean recording = false;
    public boolean saving = false;
    public boolean audioEnabled = false;
    public boolean front = false;
    public boolean invertFilter = false;
    private String[] sceneOptions = null;
    public String isoKey = null;
    private Boolean isoSupported = false;
    public BorderDrawer.ShapeType shapeMode = BorderDrawer.ShapeType.RECTANGLE;

    public int cameraFacing = 0;
    public boolean burstEnabled = false;
    private BorderDrawer.ShapeType defaultShape = BorderDrawer.ShapeType.RECTANGLE;
    protected int shotCount = 1;
    private int rotationAngle = 0;
    private int rotationDelta = 0;
    private int exposureStep = 0;
    private int sensorStep = 0;
    protected float zoomLevel = 0.0f;

    private int frameRateLimit = 30;
    private double exposureValue = 0.0d;
    protected List<byte[]> frameBuffers = new ArrayList<>();
    private Matrix transformMatrix = new Matrix();
    public float brightness = 0.5f;
    public float aspectRatio = 1.3333334f;
    int frameIndex = 0;

    public EffectState activeEffect;
    public float[] colorBalance = new float[3];

    protected boolean animating = false;
    public boolean autoFocus = true;
    public boolean autoFocusActive = false;
    private boolean hasTwoCameras = false;
    protected boolean initialized = false;
    public boolean focusIndicatorEnabled = true;
    public boolean backCamera = true;
    private List filterItems2 = new ArrayList();
    private String sceneKeyword = null;
    private int pageIndex = 0;
    protected List<Boolean> doneFlags = new ArrayList<>();
    protected List<Boolean> enabledFlags = new ArrayList<>();
    protected List<CameraTemplate> templateList = new ArrayList<>();
    public boolean audioRecording;
    private String videoOutputPath;
    protected CameraController cameraController;
    public Bitmap previewBitmap;
    public Bitmap pendingBitmap;
    private Bitmap squarePreviewBitmap;
    public Bitmap bitmapToggleOff;
    public Bitmap capturedBitmap;
    public Bitmap modeIcon;
    public MyImageView gridToggleView;
    public ImageView modeIconView;
    private MyImageView fullscreenImage;

    // ISO控制按钮
    public Button isoButton1;
    public Button isoButton2;
    public Button isoButton3;
    public Button isoButton4;
    public Button isoButton5;
    public Button isoButton6;
    public Button isoButton7;
    protected CameraStyleBar cameraStyleBar;
    public CameraController.CameraModeType cameraModeType;
    protected FrameLayout cameraContainer;
    protected FrameLayout overlayContainer;
    protected DetectionTask overlayController;
    protected CameraOverlay cameraOverlay;
    protected CameraTemplate currentFilter;
    public CameraOverlay.EffectEntry styleType;
    private String photoOutputPath;
    private String sceneModeList;
    public CameraManager beautyParams;
    public CameraConfig cameraConfig;
    public BottomBar borderHelper;
    protected int popupHeight;
    private PopupWindow popupWindow;
    protected int captureMode = 0;
    protected int capturedCount = 0;
    protected int burstIndex = 0;

    private void showSquarePreview() {
        fullscreenImage.setImageBitmap(squarePreviewBitmap);
        setShootingMode(BorderDrawer.ShapeType.SQUARE);
        refreshPreviewIcons();
    }

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.showBorderPopupWindow(view);
        }
    }

    class SceneToggleClickListener implements View.OnClickListener {
        private SceneToggleClickListener() {
        }

        @Override
        public void onClick(View view) {
            Camera.Parameters parameters = TemplateCameraActivity.this.cameraHolder.camera.getParameters();
            String sceneMode = parameters.getSceneMode();
            String lookup = StringLookup.lookup("");
            if (sceneMode != null && !parameters.getSceneMode().equals(lookup)) {
                TemplateCameraActivity.this.modeIconView.setImageBitmap(TemplateCameraActivity.this.modeIcon);
                TemplateCameraActivity.this.filterPreviewView.setImageBitmap(TemplateCameraActivity.this.filterPreviewBitmap);
            } else {
                if (parameters.getSceneMode() == null) {
                    return;
                }
                TemplateCameraActivity.this.modeIconView.setImageBitmap(TemplateCameraActivity.this.defaultModeIcon);
                lookup = StringLookup.lookup("");
            }
            parameters.setSceneMode(lookup);
            TemplateCameraActivity.this.cameraHolder.camera.setParameters(parameters);
        }
    }

    // 是否显示网格线
    class GridToggleClickListener implements View.OnClickListener {
        private GridToggleClickListener() {
        }

        @Override
        public void onClick(View view) {
            MyImageView view1;
            Bitmap bitmap;
            if (TemplateCameraActivity.this.gridView.getVisibility() == View.INVISIBLE) {
                TemplateCameraActivity.this.gridView.bringToFront();
                view1 = TemplateCameraActivity.this.gridToggleView;
                bitmap = TemplateCameraActivity.this.gridOnIcon;
                TemplateCameraActivity cameraActivity = TemplateCameraActivity.this;
                cameraActivity.gridView = (CameraGridView) cameraActivity.findViewById(R.id.ho);
                TemplateCameraActivity.this.gridView.setVisibility(View.VISIBLE);
            } else {
                TemplateCameraActivity.this.gridView.setVisibility(View.INVISIBLE);
                view1 = TemplateCameraActivity.this.gridToggleView;
                bitmap = TemplateCameraActivity.this.gridOffIcon;
            }
            view1.setImageBitmap(bitmap);
        }
    }

    class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.closeActivity();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.clearState();
            TemplateCameraActivity.this.cameraContainer.setVisibility(View.VISIBLE);
            TemplateCameraActivity.this.overlayContainer.removeAllViews();
            if (TemplateCameraActivity.this.overlayController != null) {
                TemplateCameraActivity.this.overlayController.stop();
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

    private void addFilterItems() {
        FilterItem2 filterItem2 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        filterItems2.add(filterItem2);
        FilterItem2 filterItem3 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        filterItems2.add(filterItem3);
        FilterItem2 filterItem4 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        filterItems2.add(filterItem4);
        FilterItem2 filterItem5 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        filterItems2.add(filterItem5);
        FilterItem2 filterItem6 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        filterItems2.add(filterItem6);
        FilterItem2 filterItem7 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        filterItems2.add(filterItem7);
        FilterItem2 filterItem8 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        filterItems2.add(filterItem8);
    }


    private void applyRendererSettings() {
        this.activeEffect.setColorBalance(this.colorBalance);
        activeEffect.setRecording(this.recording);
        this.activeEffect.setBrightness(this.brightness);
        this.filterRunner.apply();
    }

    private void initOutputPaths() {
        Context applicationContext = getApplicationContext();
        String folder = StringLookup.lookup("");
        this.photoOutputPath = FileUtils.createPath(applicationContext, folder, StringLookup.lookup(""));
        this.videoOutputPath = FileUtils.createPath(getApplicationContext(), folder, StringLookup.lookup(""));
    }

    private void setupBottomBar() {
        this.cameraContainer.setVisibility(View.VISIBLE);
        overlayContainer.removeAllViews();
        if (this.borderHelper != null) {
            this.borderHelper.release();
            this.borderHelper = null;
        }
        if (this.overlayController != null) {
            this.overlayController.stop();
            this.overlayController = null;
        }
        if (cameraOverlay != null) {
            cameraOverlay = null;
        }
        if (cameraStyleBar != null) {
            this.animating = false;
            cameraStyleBar = null;
        }
        if (defaultShape != shapeMode) {
            defaultShape = shapeMode;
        }
        cameraStyleBar = new CameraStyleBar(this, null);
        if (cameraFacing == 0) {
            cameraFacing = 1;
        }
        cameraConfig.setFacing(cameraFacing);
        if (saving) {
            cameraConfig.setMode(1);
        } else {
            cameraConfig.setMode(0);
        }
        rebuildFilterChain();
        cameraStyleBar.setCurBottomBarMode(getBottomBarMode(cameraFacing));
        cameraStyleBar.setCameraStyleListener(new CameraStyleBar.CameraStyleListener() {
            @Override
            public void onToggle() {
                TemplateCameraActivity.this.toggleSetting();
            }

            @Override
            public void onStyleSelected(int i) {
                if (i == 1) {
                    TemplateCameraActivity.this.front = false;
                    cameraModeType = CameraController.CameraModeType.ONE_SINGLE;
                    TemplateCameraActivity.this.setDisplayMode(1);
                    return;
                }
                int layoutType = 3;
                if (i != 2) {
                    if (i != 4) {
                        if (i == 5) {
                            TemplateCameraActivity.this.front = false;
                            cameraModeType = CameraController.CameraModeType.ONE_SINGLE;
                            TemplateCameraActivity.this.setDisplayMode(4);
                            return;
                        }
                        if (i != 3) {
                            if (i == 6) {
                                TemplateCameraActivity.this.front = false;
                                cameraModeType = CameraController.CameraModeType.ONE_SINGLE;
                                TemplateCameraActivity.this.setDisplayMode(5);
                            }
                            return;
                        }
                        TemplateCameraActivity.this.front = true;
                        CameraController.CameraModeType mirrorMode = CameraController.CameraModeType.THIN_MIRROR;
                    }
                } else {
                    layoutType = 2;
                }
                TemplateCameraActivity.this.front = false;
                cameraModeType = CameraController.CameraModeType.ONE_SINGLE;
                TemplateCameraActivity.this.setDisplayMode(layoutType);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, ScreenUtils.dpToPx(getApplicationContext(), this.popupHeight / 2));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        if (this.overlayContainer.indexOfChild(cameraStyleBar) < 0) {
            overlayContainer.addView(cameraStyleBar, layoutParams);
        }
    }

    private void loadPreferences() {
        this.animating = false;
        this.cameraModeType = CameraPreferences.getCameraMode();
        this.currentFilter = CameraPreferences.getTemplate();
        shapeMode = CameraPreferences.getBorderShape();
        this.audioEnabled = CameraPreferences.isAudioEnabled();
        this.aspectRatio = CameraPreferences.getAspectRatio();
        this.cameraFacing = CameraPreferences.getCameraFacing();
        this.invertFilter = CameraPreferences.isInvertFilter();
        this.captureMode = CameraPreferences.getCaptureMode();
        this.styleType = CameraPreferences.getStyleType();
        this.audioRecording = CameraPreferences.isAudioRecording();
        this.beautyEnabled = CameraPreferences.isBeautyEnabled();
    }

    private void resetForCapture() {
        clearOverlays();
        if (!this.initialized) {
            this.frameBuffers.clear();
            this.templateList.clear();
            doneFlags.clear();
            enabledFlags.clear();
            this.burstIndex = 0;
            this.shotCount = this.cameraController.getBurstCount();
        }
        if (this.shotCount > 1) {
            BottomBar borderHelper = this.borderHelper;
            if (borderHelper != null) {
                borderHelper.release();
                this.borderHelper = null;
            }
        }
        if (this.shotCount > 1) {
            DetectionTask overlayController = this.overlayController;
            if (overlayController != null) {
                overlayController.stop();
                this.overlayController = null;
            }
        }
        this.initialized = true;
        float zoomLevel = this.zoomLevel;
        int zoomSign = zoomLevel > 0.0f ? 1 : zoomLevel == 0.0f ? 0 : -1;
        disableControls();
        startCountdown();
    }

    // 解析参数字符串，确定 ISO 参数名及可选值
    private void parseSceneKeywords() {
        String parameters = this.sceneModeList;
        String keyword = StringLookup.lookup("");
        boolean contains = parameters.contains(keyword);
        String keyword2 = StringLookup.lookup("");
        Boolean isoOff = false;
        if (!contains) {
            if (parameters.contains(keyword2)) {
                keyword = keyword2;
            } else {
                String keyword3 = StringLookup.lookup("");
                String key;
                if (parameters.contains(keyword3)) {
                    this.sceneKeyword = keyword3;
                    key = StringLookup.lookup("");
                } else {
                    String keyword4 = StringLookup.lookup("");
                    if (parameters.contains(keyword4)) {
                        this.sceneKeyword = keyword4;
                        key = StringLookup.lookup("");
                    } else {
                        key = null;
                    }
                    if (this.isoKey != null) {
                        String tail = parameters.substring(parameters.indexOf(this.sceneKeyword));
                        String values = tail.substring(tail.indexOf("") + 1);
                        this.sceneOptions = (values.contains("") ? values.substring(0, values.indexOf("")) : values).split("");
                        if (this.sceneOptions.length >= 2) {
                            this.isoSupported = true;
                        }
                    }
                    this.isoSupported = isoOff;
                }
                this.isoKey = key;
                String currentKey = this.isoKey;
                this.isoSupported = isoOff;
                keyword = null;
            }
        }
        this.sceneKeyword = keyword;
        this.isoKey = StringLookup.lookup("");
        String currentKey = this.isoKey;
        this.isoSupported = isoOff;
    }

    public static Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1.0f, 1.0f);
        matrix.postTranslate((float) bitmap.getWidth(), 0.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    private void setupIsoButtons(View view) {
        parseSceneKeywords();
        if (isoSupported) {
            view.findViewById(R.id.au).setVisibility(View.VISIBLE);
            String findSceneOption = findSceneOption(this.sceneOptions, StringLookup.lookup(""));
            if (findSceneOption != null) {
                this.isoButton1 = (Button) view.findViewById(R.id.as);
                this.isoButton1.setVisibility(View.VISIBLE);
                this.isoButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, findSceneOption);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton1);
                    }
                });
            }
            String findSceneOption2 = findSceneOption(this.sceneOptions, StringLookup.lookup(""));
            if (findSceneOption2 != null) {
                this.isoButton2 = (Button) view.findViewById(R.id.am);
                this.isoButton2.setVisibility(View.VISIBLE);
                this.isoButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, findSceneOption2);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton2);
                    }
                });
            }
            String findSceneOption3 = findSceneOption(this.sceneOptions, StringLookup.lookup(""));
            if (findSceneOption3 != null) {
                this.isoButton3 = (Button) view.findViewById(R.id.ao);
                this.isoButton3.setVisibility(View.VISIBLE);
                this.isoButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, findSceneOption3);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton3);
                    }
                });
            }
            String findSceneOption4 = findSceneOption(this.sceneOptions, StringLookup.lookup(""));
            if (findSceneOption4 != null) {
                this.isoButton4 = (Button) view.findViewById(R.id.aq);
                this.isoButton4.setVisibility(View.VISIBLE);
                this.isoButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, findSceneOption4);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton4);
                    }
                });
            }
            String findSceneOption5 = findSceneOption(this.sceneOptions, StringLookup.lookup(""));
            if (findSceneOption5 != null) {
                this.isoButton5 = (Button) view.findViewById(R.id.ar);
                this.isoButton5.setVisibility(View.VISIBLE);
                this.isoButton5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, findSceneOption5);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton5);
                    }
                });
            }
            String findSceneOption6 = findSceneOption(this.sceneOptions, StringLookup.lookup(""));
            if (findSceneOption6 != null) {
                this.isoButton6 = (Button) view.findViewById(R.id.an);
                this.isoButton6.setVisibility(View.VISIBLE);
                this.isoButton6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, findSceneOption6);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton6);
                    }
                });
            }
            String findSceneOption7 = findSceneOption(this.sceneOptions, StringLookup.lookup(""));
            if (findSceneOption7 != null) {
                this.isoButton7 = (Button) view.findViewById(R.id.ap);
                this.isoButton7.setVisibility(View.VISIBLE);
                this.isoButton7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, findSceneOption7);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton7);
                    }
                });
            }
            return;
        }
        view.findViewById(R.id.e7).setVisibility(View.GONE);
    }

}
