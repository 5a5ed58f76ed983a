package com.dramevel.cameralibs.activitys;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.CameraGridView;
import com.dramevel.cameralibs.view.RectOnCamera;
import com.dramevel.cameralibs.view.countdowntimer.ShowMessage;
import java.util.List;
import unnamed.BaseCameraActivity;
import unnamed.BorderHelper;
import unnamed.BottomBar;
import unnamed.CameraConfig2;
import unnamed.CameraManager;
import unnamed.CameraController2;
import unnamed.CameraOverlay;
import unnamed.CameraPreferences;
import unnamed.CameraStyleBar;
import unnamed.DetectionTask;
import unnamed.ResourceReader;
import unnamed.StringLookup;
import unnamed.VignetteFilter;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.RectListener {

    public CameraController2 cameraHolder;
    protected FrameLayout cameraContainer;

    protected CameraStyleBar cameraStyleBar;

    protected CameraOverlay cameraOverlay;

    protected FrameLayout overlayContainer;
    protected DetectionTask overlayController;

    public boolean beautyEnabled = false;
    public boolean muteEnabled = true;

    public CameraManager beautyParams;

    public boolean autoCapture = false;

    public Bitmap beautyOnBitmap;
    public Bitmap beautyOffBitmap;
    public Bitmap bitmapDefault;
    public Bitmap cropBitmap;
    public Bitmap dimmedBitmap;
    public Bitmap blurBitmap;

    public ShowMessage flashToast;
    public ShowMessage beautyToast;

    public ImageView beautyButton;

    public VignetteFilter beautyFilter;
    public Bitmap flashFirstIcon;
    public Bitmap flashSecondIcon;
    public Bitmap flashThirdIcon;

    public Bitmap pendingBitmap;

    public BorderHelper borderHelper;
    private PopupWindow popupWindow;
    BottomBar bottomBar = null;

    class TemplateClickListener implements View.OnClickListener {
        private TemplateClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            applyRandomTemplate();
        }
    }

    // Swaps the focus controls for the hint layout once no touch came for 2.5 s.
    public class HintTimer {
        public HideHandler handler = new HideHandler();
        private boolean hintVisible = true;
        private Runnable hideRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                handler.obtainMessage(1).sendToTarget();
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
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1 && focusSeekBar != null) {
                    findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class ItemClickListener implements View.OnClickListener {
        private ItemClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            releaseResources();
        }
    }

    class GridToggleClickListener implements View.OnClickListener {
        private GridToggleClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (gridView.getVisibility() == View.INVISIBLE) {
                gridView.bringToFront();
                gridToggleView.setImageBitmap(gridOnIcon);
                gridView = (CameraGridView) findViewById(R.id.ho);
                gridView.setVisibility(View.VISIBLE);
                return;
            }
            gridView.setVisibility(View.INVISIBLE);
            gridToggleView.setImageBitmap(gridOffIcon);
        }
    }

    class FlashToggleListener implements View.OnClickListener {
        private FlashToggleListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            CameraConfig2.ensureOpen();
            if (CameraConfig2.getCamera() != null) {
                ImageView imageView = (ImageView) findViewById(R.id.kn);
                CameraConfig2.ensureOpen();
                List<String> supportedFlashModes = CameraConfig2.getCamera().getParameters().getSupportedFlashModes();
                flashToast.setTextSize(50);
                beautyToast.setTextSize(14);
                boolean frontFacing = cameraHolder.isFrontFacing();
                ShowMessage message = null;
                if (frontFacing) {
                    if (muteEnabled) {
                        imageView.setImageBitmap(blurBitmap);
                        setScreenBrightness(false);
                        beautyToast.display(getString(R.string.dy), 50, 1000);
                        muteEnabled = false;
                    } else {
                        imageView.setImageBitmap(dimmedBitmap);
                        setScreenBrightness(true);
                        beautyToast.display(getString(R.string.dz), 50, 1000);
                        muteEnabled = true;
                    }
                    message = beautyToast;
                } else if (supportedFlashModes != null && supportedFlashModes.size() != 1) {
                    // Cycles through the supported flash modes.
                    String flashMode = cameraHolder.getFlashMode();
                    String lookup = StringLookup.lookup("");
                    if (!flashMode.equals(lookup)) {
                        boolean isDefaultMode = flashMode.equals("");
                        String lookup2 = StringLookup.lookup("");
                        if (isDefaultMode) {
                            if (supportedFlashModes.contains(lookup2)) {
                                flashToast.display(getString(R.string.e6), 50, 1000);
                                imageView.setImageBitmap(flashFirstIcon);
                                flashMode = lookup2;
                            }
                            cameraHolder.setFlashMode(flashMode);
                        } else {
                            boolean isSecondMode = flashMode.equals(lookup2);
                            String lookup3 = StringLookup.lookup("");
                            Bitmap icon;
                            if (isSecondMode) {
                                flashToast.display(getString(R.string.e4), 500, 1000);
                                icon = flashSecondIcon;
                            } else {
                                if (flashMode.equals(lookup3) && supportedFlashModes.contains(lookup)) {
                                    flashToast.display(getString(R.string.e1), 500, 1000);
                                    icon = flashThirdIcon;
                                    lookup3 = lookup;
                                } else {
                                    lookup3 = flashMode;
                                    icon = null;
                                }
                                cameraHolder.setFlashMode(lookup3);
                            }
                            imageView.setImageBitmap(icon);
                            cameraHolder.setFlashMode(lookup3);
                        }
                    } else {
                        flashToast.display(getString(R.string.e5), 500, 1000);
                        imageView.setImageBitmap(cropBitmap);
                        cameraHolder.setFlashMode("");
                    }
                    message = flashToast;
                }
                if (message != null) {
                    message.show();
                }
            }
        }
    }

    class BeautyToggleListener implements View.OnClickListener {
        private BeautyToggleListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            beautyToast.setTextSize(14);
            if (!beautyEnabled) {
                if (beautyParams == null) {
                    beautyParams = new CameraManager();
                    beautyParams.setExposure(16.5f);
                    beautyParams.setZoom(1.5f);
                }
                if (beautyFilter == null) {
                    beautyFilter = new VignetteFilter(ResourceReader.readRawResource(TemplateCameraActivity.this, R.raw.beauty_white2_shader));
                    beautyFilter.setIntensity(0.82f);
                }
                beautyEnabled = true;
                beautyButton.setImageBitmap(beautyOnBitmap);
                beautyToast.display(getString(R.string.av), 500, 1000);
                beautyEnabled = true;
            } else {
                beautyButton.setImageBitmap(beautyOffBitmap);
                beautyToast.display(getString(R.string.au), 500, 1000);
                beautyEnabled = false;
            }
            CameraPreferences.setBeautyEnabled(beautyEnabled);
            beautyToast.show();
            rebuildFilterChain();
        }
    }

    class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            clearState();
            cameraContainer.setVisibility(View.VISIBLE);
            overlayContainer.removeAllViews();
            if (overlayController != null) {
                overlayController.stop();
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

}
