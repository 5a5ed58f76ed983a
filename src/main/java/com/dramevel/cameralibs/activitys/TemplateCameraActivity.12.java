package com.dramevel.cameralibs.activitys;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.CameraGridView;
import com.dramevel.cameralibs.view.MyImageView;
import com.dramevel.cameralibs.view.RectOnCamera;
import com.dramevel.cameralibs.view.countdowntimer.ShowMessage;
import java.util.ArrayList;
import java.util.List;

import unnamed.Callback;
import unnamed.CameraConfig;
import unnamed.ZoomConfig;
import unnamed.AudioRecorder;
import unnamed.StringLookup;
import unnamed.CameraController;
import unnamed.DetectionTask;
import unnamed.BorderDrawer;
import unnamed.CameraPreview;
import unnamed.CameraConfig2;
import unnamed.CameraController2;
import unnamed.ImageAdapter;
import unnamed.CameraPreferences;
import unnamed.BottomBar;
import unnamed.CameraOverlay;
import unnamed.CameraStyleBar;
import unnamed.BaseCameraActivity;
import unnamed.BitmapUtil;
import unnamed.FilterType;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.RectListener {
    public FrameLayout bottomPanel;
    public Bitmap bitmapDefault;
    public CameraConfig cameraConfig;
    public String defaultFocusMode;
    public Bitmap autoFocusOffBitmap;
    public ImageView beautyButton;
    public ImageView rightImage;
    public SeekBar seekBar;
    public Bitmap previewBitmap;
    public Bitmap modeIcon0;
    public Bitmap filterIconMJ;
    public Bitmap filterIconMK;
    public boolean audioRecording;
    public Bitmap filterIconQz;
    public int previewHeight;
    public ImageView recordIcon;
    public Bitmap filterIconUK;
    private View captureButton;
    public CameraController2 cameraHolder;
    public MyImageView borderImage;
    private int previewWidth;
    public AudioRecorder audioRecorder;
    public Bitmap beautyOffBitmap;
    public int previewWidth2;
    public Bitmap blurBitmap;
    private View captureButton2;
    public ImageAdapter filterProcessor;
    public Bitmap dimmedBitmap;
    public BottomBar borderHelper;
    protected CameraController cameraController;
    public Callback filterRunner;
    public Bitmap filterIconIP;
    private PopupWindow borderPopup;
    private int previewHeight2;
    public CameraPreview cameraPreview;
    protected DetectionTask overlayController;
    public ShowMessage flashToast;
    public BorderDrawer borderDrawer;
    public Bitmap pendingBitmap;
    public SeekBar focusSeekBar;
    public Bitmap beautyOnBitmap;
    protected FrameLayout cameraContainer;
    public ZoomConfig zoomConfig;
    protected FrameLayout overlayContainer;
    public ShowMessage beautyToast;
    protected CameraStyleBar cameraStyleBar;
    public CameraController.PreviewMode cameraMode;
    public FrameLayout hintLayout;
    protected CameraOverlay cameraOverlay;
    public Bitmap autoFocusOnBitmap;
    protected List<Boolean> enabledFlags = new ArrayList<>();
    protected List<FilterType> templateList = new ArrayList<>();
    protected int animDuration = 500;
    protected int captureMode = 0;
    public boolean destroyed = false;
    public boolean autoFocusEnabled = false;
    public BorderDrawer.BorderShape shapeMode = BorderDrawer.BorderShape.RECTANGLE;
    public int cameraFacing = 0;
    private BorderDrawer.BorderShape defaultShape = BorderDrawer.BorderShape.RECTANGLE;
    protected boolean animating = false;
    public boolean autoFocus = true;
    public boolean autoFocusActive = false;
    public boolean focusIndicatorEnabled = true;
    public boolean backCamera = true;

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

    public void resetToPreview() {
        this.cameraContainer.setVisibility(View.VISIBLE);
        this.overlayContainer.removeAllViews();
        if (this.borderHelper != null) {
            this.borderHelper.release();
            this.borderHelper = null;
        }
        if (this.cameraStyleBar != null) {
            this.cameraStyleBar = null;
        }
        if (this.cameraOverlay != null) {
            this.cameraOverlay = null;
        }
        if (this.overlayController != null) {
            this.animating = false;
            this.overlayContainer.removeAllViews();
            this.overlayController.release();
            this.overlayController = null;
        }
        if (this.defaultShape != this.shapeMode) {
            this.defaultShape = this.shapeMode;
        }
        recreateShootingConfig();
        if (this.cameraController.getMode() != 1) {
            this.bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    public void updateFlashAvailability() {
        if (this.cameraHolder.mCamera == null) {
            this.captureButton2.setEnabled(false);
            return;
        }
        List<String> supportedFlashModes = cameraHolder.mCamera.getParameters().getSupportedFlashModes();
        if (supportedFlashModes == null || supportedFlashModes.size() == 1) {
            captureButton2.setEnabled(false);
        } else {
            captureButton2.setEnabled(true);
        }
    }

    public void setDisplayMode(int mode) {
        cameraController.setup(previewWidth, previewHeight2, cameraMode);
        cameraFacing = mode;
        CameraPreferences.saveCameraFacing(mode);
        updateLayoutParams();
        cameraConfig.setMode(mode);
        filterRunner.refresh();
        CameraPreferences.saveCameraMode(cameraMode);
    }

    public void enableControls() {
        findViewById(R.id.dw).setEnabled(true);
        findViewById(R.id.dv).setEnabled(true);
        autoFocus = true;
        captureButton.setEnabled(true);
        findViewById(R.id.em).setEnabled(true);
    }

    protected void openDetailScreen() {
        Intent intent = new Intent(this, getTargetActivity());
        String galleryClassName = getGalleryClass().getName();
        intent.putExtra(StringLookup.lookup(""), galleryClassName);
        String cameraClassName = getCameraClass().getName();
        intent.putExtra(StringLookup.lookup(""), cameraClassName);
        startActivity(intent);
    }

    @Override
    public void onCameraReady() {
    }

    class ActionClickListener2 implements View.OnClickListener {
        private ActionClickListener2() {
        }

        @Override
        public void onClick(View v) {
            openDetailScreen();
        }
    }

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        @Override
        public void onClick(View v) {
            showBorderPopupWindow(v);
        }
    }

    class ActionClickListener3 implements View.OnClickListener {
        private ActionClickListener3() {
        }

        @Override
        public void onClick(View v) {
            applyRandomTemplate();
        }
    }

    // Hides the controls again a short while after they were shown.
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
                    TemplateCameraActivity.this.findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    TemplateCameraActivity.this.hintLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class ItemClickListener implements View.OnClickListener {
        private ItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.releaseResources();
        }
    }

    // Cycles the self-timer through off, 3, 5 and 7.
    class TimerClickListener implements View.OnClickListener {
        private TimerClickListener() {
        }

        @Override
        public void onClick(View v) {
            StringBuilder text = new StringBuilder();
            ImageView timerButton = (ImageView) findViewById(R.id.fm);
            flashToast.setTextSize(24.0F);
            ShowMessage toast;
            String suffix;
            if (captureMode == 0) {
                captureMode = 3;
                timerButton.setImageBitmap(modeIcon0);
                toast = flashToast;
                text = new StringBuilder();
                text.append(getString(R.string.cg));
                suffix = StringLookup.lookup("");
            } else if (captureMode == 3) {
                captureMode = 5;
                timerButton.setImageBitmap(bitmapDefault);
                toast = flashToast;
                text = new StringBuilder();
                text.append(getString(R.string.cg));
                suffix = StringLookup.lookup("");
            } else if (captureMode == 5) {
                captureMode = 7;
                timerButton.setImageBitmap(pendingBitmap);
                toast = flashToast;
                text = new StringBuilder();
                text.append(getString(R.string.cg));
                suffix = StringLookup.lookup("");
            } else {
                if (captureMode == 7) {
                    captureMode = 0;
                    timerButton.setImageBitmap(previewBitmap);
                    toast = flashToast;
                    toast.display(getString(R.string.e4), 500, 1000);
                } else {
                    toast = null;
                }
                CameraPreferences.saveCaptureMode(captureMode);
                flashToast.show2();
                suffix = "";
            }
            toast.display(text.append(suffix).toString(), 500, 1000);
            CameraPreferences.saveCaptureMode(captureMode);
            flashToast.show2();
        }
    }

    class AudioClickListener implements View.OnClickListener {
        private AudioClickListener() {
        }

        @Override
        public void onClick(View v) {
            beautyToast.setTextSize(14.0F);
            AudioRecorder recorder;
            if (audioRecording) {
                recordIcon.setImageBitmap(filterIconUK);
                beautyToast.display(getString(R.string.k7), 500, 1000);
                audioRecording = false;
                recorder = null;
            } else {
                recordIcon.setImageBitmap(filterIconMJ);
                beautyToast.display(getString(R.string.k8), 500, 1000);
                audioRecording = true;
                recorder = new AudioRecorder();
            }
            audioRecorder = recorder;
            CameraPreferences.saveAudioRecording(audioRecording);
            rebuildFilterChain();
            beautyToast.show2();
        }
    }

    class AutoFocusClickListener implements View.OnClickListener {
        private AutoFocusClickListener() {
        }

        @Override
        public void onClick(View v) {
            Camera camera;
            if (!backCamera) {
                camera = CameraView1.getmCamera();
            } else {
                camera = CameraView.getmCamera();
            }
            ImageView autoFocusButton = (ImageView) findViewById(R.id.li);
            beautyToast.setTextSize(14.0F);
            if (autoFocusActive) {
                focusIndicatorEnabled = true;
                autoFocusActive = false;
                autoFocusButton.setImageBitmap(autoFocusOffBitmap);
                beautyToast.display(getString(R.string.js), 500, 1000);
            } else {
                focusIndicatorEnabled = false;
                autoFocusActive = true;
                autoFocusButton.setImageBitmap(autoFocusOnBitmap);
                beautyToast.display(getString(R.string.jt), 500, 1000);
                camera.cancelAutoFocus();
                Camera.Parameters parameters = camera.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                String focusMode = StringLookup.lookup("");
                if (focusModes.contains(focusMode)) {
                    parameters.setFocusMode(focusMode);
                    camera.setParameters(parameters);
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                        }
                    });
                }
            }
            beautyToast.show2();
        }
    }

    class CameraSwitchClickListener implements View.OnClickListener {
        private CameraSwitchClickListener() {
        }

        @Override
        public void onClick(View v) {
            toggleCamera();
            Log.i(StringLookup.lookup(""), StringLookup.lookup(""));
            ImageView switchCamera = (ImageView) findViewById(R.id.kn);
            cameraHolder.switchCamera(previewWidth2, previewHeight);
            if (muteEnabled) {
                setScreenBrightness(true);
            } else {
                setScreenBrightness(false);
            }
            if (cameraHolder.isFrontFacing()) {
                switchCamera.setImageBitmap(muteEnabled ? dimmedBitmap : blurBitmap);
                saving = true;
                beautyEnabled = true;
                CameraPreferences.saveBeautyEnabled(beautyEnabled);
                beautyButton.setImageBitmap(beautyOnBitmap);
                if (frontCameraExists) {
                    zoomConfig = new ZoomConfig(1);
                } else {
                    zoomConfig = new ZoomConfig(1.0F);
                }
                zoomConfig.setScale(0.8F);
                zoomConfig.setLevel(5);
                if (cameraConfig != null) {
                    cameraConfig.setEnabledFlag(1);
                }
                CameraPreferences.saveBorderEnabled(true);
            } else {
                beautyEnabled = false;
                CameraPreferences.saveBeautyEnabled(beautyEnabled);
                zoomConfig = null;
                beautyButton.setImageBitmap(beautyOffBitmap);
                switchCamera.setImageBitmap(filterIconIP);
                saving = false;
                if (cameraConfig != null) {
                    cameraConfig.setEnabledFlag(0);
                }
                CameraPreferences.saveBorderEnabled(false);
            }
            updateFlashAvailability();
            if (cameraHolder.getPreviewSize() != null) {
                CameraConfig2.refresh();
                if (CameraConfig2.getCamera() != null) {
                    Camera.Parameters param = cameraHolder.mCamera.getParameters();
                    if (param.isZoomSupported()) {
                        param.setZoom(0);
                        CameraConfig2.refresh();
                        CameraConfig2.getCamera().setParameters(param);
                        zoomIndex = 0;
                    }
                    List<String> focusModes = param.getSupportedFocusModes();
                    if (focusModes != null) {
                        if (focusModes.size() == 1) {
                            defaultFocusMode = focusModes.get(0);
                        }
                        autoFocusEnabled = focusModes.size() == 1 ? false : true;
                    } else {
                        autoFocusEnabled = false;
                    }
                    rebuildFilterChain();
                }
            }
        }
    }

    class SceneModeClickListener implements View.OnClickListener {
        private SceneModeClickListener() {
        }

        @Override
        public void onClick(View v) {
            Camera.Parameters parameters = TemplateCameraActivity.this.cameraHolder.mCamera.getParameters();
            if (parameters.getSceneMode() != null) {
                String sceneMode = parameters.getSceneMode();
                String newMode = StringLookup.lookup("");
                if (!sceneMode.equals(newMode)) {
                    parameters.setSceneMode(newMode);
                    TemplateCameraActivity.this.cameraHolder.mCamera.setParameters(parameters);
                    TemplateCameraActivity.this.sceneIcon.setImageBitmap(TemplateCameraActivity.this.filterIconDF);
                    TemplateCameraActivity.this.modeIconView.setImageBitmap(TemplateCameraActivity.this.filterIconLH);
                    return;
                }
            }
            if (parameters.getSceneMode() == null) {
                return;
            }
            parameters.setSceneMode(StringLookup.lookup(""));
            TemplateCameraActivity.this.cameraHolder.mCamera.setParameters(parameters);
            TemplateCameraActivity.this.sceneIcon.setImageBitmap(TemplateCameraActivity.this.cachedBitmapD);
        }
    }

    class BackButtonListener implements View.OnClickListener {
        private BackButtonListener() {
        }

        @Override
        public void onClick(View v) {
            resetCapture();
        }
    }

    class LaunchActivityListener implements View.OnClickListener {
        private LaunchActivityListener() {
        }

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.startActivity(new Intent(TemplateCameraActivity.this, TemplateCameraActivity.this.getSettingsClass()));
        }
    }

    class OverlayClickListener implements View.OnClickListener {
        private OverlayClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (findViewById(R.id.xx).getVisibility() > 0) {
                findViewById(R.id.xx).setVisibility(View.VISIBLE);
                borderImage.setImageBitmap(BitmapUtil.loadBitmap(TemplateCameraActivity.this.getApplication().getResources(), R.drawable.l3));
            } else {
                findViewById(R.id.xx).setVisibility(View.GONE);
                borderImage.setImageBitmap(filterIconQz);
            }
        }
    }

    class SceneToggleClickListener implements View.OnClickListener {
        private SceneToggleClickListener() {
        }

        @Override
        public void onClick(View v) {
            Camera.Parameters parameters = TemplateCameraActivity.this.cameraHolder.mCamera.getParameters();
            String sceneMode = parameters.getSceneMode();
            String newMode = StringLookup.lookup("");
            if (sceneMode != null && !parameters.getSceneMode().equals(newMode)) {
                TemplateCameraActivity.this.modeIconView.setImageBitmap(TemplateCameraActivity.this.autoModeBitmap);
                TemplateCameraActivity.this.sceneIcon.setImageBitmap(TemplateCameraActivity.this.cachedBitmapD);
            } else {
                if (parameters.getSceneMode() == null) {
                    return;
                }
                TemplateCameraActivity.this.modeIconView.setImageBitmap(TemplateCameraActivity.this.filterIconLH);
                newMode = StringLookup.lookup("");
            }
            parameters.setSceneMode(newMode);
            TemplateCameraActivity.this.cameraHolder.mCamera.setParameters(parameters);
        }
    }

    class GridToggleClickListener implements View.OnClickListener {
        private GridToggleClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (TemplateCameraActivity.this.gridView.getVisibility() == View.INVISIBLE) {
                TemplateCameraActivity.this.gridView.bringToFront();
                TemplateCameraActivity.this.gridToggleView.setImageBitmap(TemplateCameraActivity.this.filterIconQ5);
                TemplateCameraActivity.this.gridView = (CameraGridView) TemplateCameraActivity.this.findViewById(R.id.ho);
                TemplateCameraActivity.this.gridView.setVisibility(View.VISIBLE);
            } else {
                TemplateCameraActivity.this.gridView.setVisibility(View.INVISIBLE);
                TemplateCameraActivity.this.gridToggleView.setImageBitmap(TemplateCameraActivity.this.filterIconQR);
            }
        }
    }
}
