package com.dramevel.cameralibs.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.MyImageView;
import com.dramevel.cameralibs.view.RectOnCamera;
import com.dramevel.cameralibs.view.VerticalSeekBar;
import com.dramevel.cameralibs.view.countdowntimer.TakePictureLightView;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLoader3;
import unnamed.BorderDrawer;
import unnamed.BottomBar;
import unnamed.CameraController;
import unnamed.CameraController2;
import unnamed.CameraPreferences;
import unnamed.DetectionTask;
import unnamed.FilterFactory;
import unnamed.FilterType;
import unnamed.ImageAdapter;
import unnamed.ProgressActivity;
import unnamed.ScreenUtils;
import unnamed.StringLookup;
import unnamed.TemplateManager;

// Part of the template camera screen: it holds the camera's bitmap and
// icon fields, sets up the exposure seek bars, loads and applies
// filter icons, and handles the capture callbacks and the hint timer.
public class TemplateCameraActivity extends ProgressActivity implements RectOnCamera.RectListener {
    public TextView exposureText;
    int exposureProgress = 20;
    int exposureHalfWidth = 0;
    public Handler uiHandler = new Handler();
    private Bitmap cachedBitmapA;
    private Bitmap cachedBitmapB;
    private Bitmap noFilterBitmap;
    public Bitmap cachedBitmapD;
    private Bitmap cachedBitmapE;
    public Bitmap modeIcon0;
    public Bitmap modeIcon5;
    public Bitmap bitmapMode0;
    public Bitmap bitmapMode2;
    public Bitmap bitmapMode4;
    public Bitmap bitmapToggleOff;
    public Bitmap bitmapToggleOn;
    public Bitmap bitmapDefault;
    public Bitmap borderBitmap;
    public Bitmap vignetteBitmap;
    public Bitmap cropBitmap;
    public Bitmap brightBitmap;
    public Bitmap contrastBitmap;
    public Bitmap dimmedBitmap;
    public Bitmap blurBitmap;
    public Bitmap previewBitmap;
    public Bitmap manualModeBitmap;
    public Bitmap gridOnBitmap;
    public Bitmap gridOffBitmap;
    public Bitmap flashOnBitmap;
    public Bitmap flashOffBitmap;
    public Bitmap autoFocusOnBitmap;
    public Bitmap autoFocusOffBitmap;
    public Bitmap autoModeBitmap;
    public Bitmap toggleIconBitmap;
    public Bitmap beautyOnBitmap;
    public Bitmap beautyOffBitmap;
    public BorderDrawer borderDrawer;
    public Bitmap lastBitmap;
    public TemplateManager templateManager;
    private View backgroundView;
    public SeekBar seekBar;
    public boolean beautyEnabled = false;
    public boolean autoFocusEnabled = false;
    public FrameLayout.LayoutParams exposureParams;
    private FrameLayout.LayoutParams seekBarParams;
    public TakePictureLightView takePictureLight;
    Camera.Parameters cameraParams;
    public CameraController2 cameraHolder;
    private Camera activeCamera;
    protected CameraController cameraController;
    private Animation fadeOutAnimation;
    private ImageView tintedImage;
    private MyImageView fullscreenImage;
    private MyImageView filterIconView;
    private MyImageView upperImage;
    private MyImageView lowerImage;
    private MyImageView filterIconImage;
    private MyImageView templateIconImage;
    private Bitmap defaultPreviewBitmap;
    private ImageView noFilterImage;
    public MyImageView borderImage;
    public ImageAdapter filterProcessor;
    public BottomBar borderHelper;
    private PopupWindow borderPopup;
    public boolean saving = false;
    public List<Boolean> savingFlags = new ArrayList<>();
    protected int burstIndex = 0;
    int seekBarLeft = 0;
    int seekBarWidth = 0;
    protected int shotCount = 1;// number of shots to take
    protected List<byte[]> frameBuffers = new ArrayList<>();// picture data from the camera
    int frameIndex = 0;
    protected List<Boolean> doneFlags = new ArrayList<>();
    public boolean backCamera = true;
    protected List<Boolean> enabledFlags = new ArrayList<>();
    protected List<FilterType> cameraStateList = new ArrayList<>();
    protected FilterType currentFilter;
    protected int captureMode = 0;

    private int initialExposure = 0;
    private static List<CameraView.Listener> cameraViewListeners = new ArrayList<>();

    private String cameraMode;

    public int minExposure;
    public int maxExposure;

    /**
     * Sets up the exposure seek bar and the label that follows its thumb.
     * @param view
     */
    private void initExposureSeekBar(View view) {
        seekBar = (SeekBar) view.findViewById(R.id.dt);
        int dp = ScreenUtils.dp2px(getApplicationContext(), 20.0f);
        int popupH = (int) (popupHeight / 3.0f / 12.0f * 5);
        seekBar.setPadding(dp, 0, dp, 0);
        exposureText = (TextView) view.findViewById(R.id.rx);
        if (exposureParams == null) {
            exposureParams = (FrameLayout.LayoutParams) exposureText.getLayoutParams();
            exposureParams.height = popupH;
            exposureParams.topMargin = 0;
            //文子大小调整
            exposureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(getApplication(), popupH) / 5.0f * 3.0f);
            exposureHalfWidth = exposureParams.width / 2;
            seekBarParams = (FrameLayout.LayoutParams) seekBar.getLayoutParams();
            //计算滚动条的高度宽度
            seekBarLeft = ScreenUtils.dp2px(this, 90.0f);
            frameIndex = ScreenUtils.dp2px(this, 40.0f);
            int rightpadding = frameIndex;
            seekBarWidth = ScreenUtils.getScreenWidth(this) - seekBarLeft - rightpadding;
            exposureParams.leftMargin = seekBarLeft + seekBarWidth / 2 - exposureHalfWidth;
            seekBarParams.width = seekBarWidth;
            seekBarParams.topMargin = (int) (popupHeight * 0.47916666f / 3.0f);
            seekBar.setLayoutParams(seekBarParams);
            // 计算曝光的数值的大小
            maxExposure = cameraParams.getMaxExposureCompensation();
            minExposure = cameraParams.getMinExposureCompensation();
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                exposureProgress = seekBar.getProgress();
                float progress2 = exposureProgress / 100.0f;
                applyExposure(progress2);
                exposureParams = (FrameLayout.LayoutParams) exposureText.getLayoutParams();
                exposureParams.leftMargin = (int) ((progress2) * (seekBarWidth - dp * 2) + seekBarLeft + dp - exposureHalfWidth);
                exposureText.setLayoutParams(exposureParams);

                if (exposureProgress >= 50) {
                    exposureText.setText((int) ((exposureProgress - 50) / 50.0f * maxExposure) + "");
                } else {
                    exposureText.setText(-(int) ((exposureProgress - 50) / 50.0f * minExposure) + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        if (initialExposure != 0) {
            seekBar.setProgress(initialExposure);
            if (initialExposure >= 0) {
                seekBar.setProgress((int) ((initialExposure) / (maxExposure * 1.0f) * 50 + 50));
                exposureText.setText(initialExposure + "");
            }
        }
    }

    private void loadFilterBitmaps() {
        bitmapMode0 = loadRawBitmap(R.drawable.kv);
        bitmapMode2 = loadRawBitmap(R.drawable.kx);
        bitmapMode4 = loadRawBitmap(R.drawable.ku);
        bitmapToggleOff = loadRawBitmap(R.drawable.kp);
        bitmapToggleOn = loadRawBitmap(R.drawable.kq);
        vignetteBitmap = loadRawBitmap(R.drawable.rl);
        cropBitmap = loadRawBitmap(R.drawable.rr);
        brightBitmap = loadRawBitmap(R.drawable.rn);
        contrastBitmap = loadRawBitmap(R.drawable.rt);
        dimmedBitmap = loadRawBitmap(R.drawable.rp);
        blurBitmap = loadRawBitmap(R.drawable.rq);
        previewBitmap = loadRawBitmap(R.drawable.k7);
        modeIcon0 = loadRawBitmap(R.drawable.kf);
        bitmapDefault = loadRawBitmap(R.drawable.k_);
        modeIcon5 = loadRawBitmap(R.drawable.kc);
        gridOnBitmap = loadRawBitmap(R.drawable.lr);
        gridOffBitmap = loadRawBitmap(R.drawable.ls);
        flashOnBitmap = loadRawBitmap(R.drawable.j3);
        flashOffBitmap = loadRawBitmap(R.drawable.j4);
        autoFocusOnBitmap = loadRawBitmap(R.drawable.k0);
        autoFocusOffBitmap = loadRawBitmap(R.drawable.k1);
        autoModeBitmap = loadRawBitmap(R.drawable.jr);
        manualModeBitmap = loadRawBitmap(R.drawable.js);
        beautyOnBitmap = loadRawBitmap(R.drawable.jm);
        beautyOffBitmap = loadRawBitmap(R.drawable.jl);
        toggleIconBitmap = loadRawBitmap(R.drawable.jz);
        cachedBitmapD = loadRawBitmap(R.drawable.jy);
        cachedBitmapA = loadRawBitmap(R.drawable.io);
        noFilterBitmap = loadRawBitmap(R.drawable.b9);

        defaultPreviewBitmap = BitmapLoader3.decode(getApplication().getResources(), R.drawable.ir);
        cachedBitmapB = BitmapLoader3.decode(getApplication().getResources(), R.drawable.is);
        cachedBitmapE = BitmapLoader3.decode(getApplication().getResources(), R.drawable.it);

        borderBitmap = BitmapLoader3.decode(getApplication().getResources(), R.drawable.l1);
    }

    private void updateFilterIcons() {
        tintedImage.setColorFilter(Color.BLACK);
        filterIconImage.setImageBitmap(BitmapLoader3.decode(getApplication().getResources(), R.drawable.iu));
        templateIconImage.setImageBitmap(BitmapLoader3.decode(getApplication().getResources(), R.drawable.l7));
        noFilterBitmap = loadRawBitmap(R.drawable.im);
        if (currentFilter == FilterType.NOFILTER) {
            noFilterImage.setImageBitmap(noFilterBitmap);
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
                TemplateCameraActivity.this.overlayController.close();
                TemplateCameraActivity.this.overlayController = null;
            }
            if (TemplateCameraActivity.this.cameraStyleBar != null) {
                TemplateCameraActivity.this.cameraStyleBar = null;
            }
            if (TemplateCameraActivity.this.cameraOverlay != null) {
                TemplateCameraActivity.this.cameraOverlay = null;
            }
            if (TemplateCameraActivity.this.borderHelper != null) {
                TemplateCameraActivity.this.borderHelper.close();
                TemplateCameraActivity.this.borderHelper = null;
            }
        }
    }

    private void takePicture() {
        cameraMode = "";
        Camera.PictureCallback callback = null;

        try {
            if (cameraMode == null) {
                takePictureLight.setVisibility(View.VISIBLE);
                takePictureLight.startFlash();
                activeCamera = cameraHolder.camera;
                callback = new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        if (data != null) {
                            frameBuffers.add(data);
                            cameraStateList.add(currentFilter);
                            doneFlags.add(audioRecording);
                            enabledFlags.add(beautyEnabled);
                            savingFlags.add(saving);
                            burstIndex++;
                            if (burstIndex < shotCount) {
                                messageHandler.sendEmptyMessageDelayed(22616, 100);
                                TemplateCameraActivity.this.updateShotIndicator(cameraController.getFrameCount(), burstIndex + 1);
                            } else {
                                messageHandler.sendEmptyMessageDelayed(22359, 50);
                            }
                            Log.i(StringLookup.decode(""), StringLookup.decode(""));
                        }
                    }
                };
            } else if (StringLookup.decode("").equals(cameraMode)) {
                cameraHolder.camera.takePicture(new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {
                        takePictureLight.setVisibility(View.VISIBLE);
                        takePictureLight.startFlash();
                    }
                }, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        if (data != null) {
                            frameBuffers.add(data);
                            cameraStateList.add(currentFilter);
                            doneFlags.add(audioRecording);
                            enabledFlags.add(beautyEnabled);
                            savingFlags.add(saving);
                            burstIndex++;
                            if (burstIndex < shotCount) {
                                messageHandler.sendEmptyMessageDelayed(22616, 100);
                                TemplateCameraActivity.this.updateShotIndicator(cameraController.getFrameCount(), burstIndex + 1);
                            } else {
                                messageHandler.sendEmptyMessageDelayed(22359, 50);
                            }
                        }
                    }
                });
                return;
            } else {
                takePictureLight.setVisibility(View.VISIBLE);
                takePictureLight.startFlash();
                activeCamera = backCamera ? CameraView.getmCamera() : CameraView1.getmCamera();
                callback = new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        if (data != null) {
                            frameBuffers.add(data);
                            cameraStateList.add(currentFilter);
                            doneFlags.add(audioRecording);
                            enabledFlags.add(beautyEnabled);
                            savingFlags.add(saving);
                            burstIndex++;
                            lastBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                            activeCamera.stopPreview();
                            if (burstIndex < shotCount) {
                                messageHandler.sendEmptyMessageDelayed(22616, 100);
                                TemplateCameraActivity.this.updateShotIndicator(cameraController.getFrameCount(), burstIndex + 1);
                            } else {
                                messageHandler.sendEmptyMessageDelayed(22359, 50);
                            }
                        }
                        try {
                            activeCamera.startPreview();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            activeCamera.takePicture(null, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
            cameraHolder.close();
        }
    }

    private void applyFullscreenLayout() {
        fullscreenImage.setImageBitmap(cachedBitmapB);
        setupFilterList();
        updateModeIcons();
        setBorderShape(BorderDrawer.ShapeType.FULLSCREEN);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        previewWidth = previewWidth2;
        previewHeight2 = (int) (previewWidth * 1.7777778f);
        params.height = previewHeight2;
        params.width = previewWidth;
        previewLayout.setLayoutParams(params);
        filterProcessor.setScaleType(ImageAdapter.ScaleType.CENTER_CROP);
        cameraHolder.setAspectRatio(previewWidth2, previewHeight, 1.777f);
    }

    public class HintTimer {
        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1 && TemplateCameraActivity.this.focusSeekBar != null) {
                    findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    TemplateCameraActivity.this.hintLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        public HideHandler handler;
        private boolean hintVisible = true;
        private Runnable hideRunnable;

        public HintTimer() {
            handler = new HideHandler();
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    HintTimer.this.handler.obtainMessage(1).sendToTarget();
                }
            };
        }

        public void hideAfterDelay() {
            hintVisible = false;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500);
        }

        public void resetHideTimer() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500);
        }
    }

    class CloseClickListener implements View.OnClickListener {
        private CloseClickListener() {
        }

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.closeActivity();
        }
    }

    protected DetectionTask overlayController;

    private void reloadFilter(boolean working) {
        currentFilter = cycleFilter(working);
        CameraPreferences.saveFilter(currentFilter);
        activeFilter = FilterFactory.createFilter(getApplicationContext(), currentFilter);
        rebuildFilterChain();
        updatePreviewImage();
    }

    public boolean audioRecording;

    public int previewHeight;
    protected int popupHeight;

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.showBorderPopupWindow(view);
        }
    }

    class DetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.openDetailScreen();
        }
    }

    class RandomTemplateClickListener implements View.OnClickListener {
        private RandomTemplateClickListener() {
        }

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.applyRandomTemplate();
        }
    }

    private void toggleCamera() {
        if (backCamera) {
            CameraView.closeCamera();
            findViewById(R.id.ea).setVisibility(View.GONE);
            findViewById(R.id.eq).setVisibility(View.VISIBLE);
            backCamera = false;
        } else {
            CameraView1.closeCamera();
            findViewById(R.id.ea).setVisibility(View.VISIBLE);
            findViewById(R.id.eq).setVisibility(View.GONE);
            backCamera = true;
        }
    }

    private void initZoomSeekBar() {
        VerticalSeekBar zoomSeekBar = (VerticalSeekBar) findViewById(R.id.uv);

        zoomSeekBar.setAlpha(0.6f);

        FrameLayout hintView = (FrameLayout) findViewById(R.id.qh);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
        int d = (int) (this.previewHeight * 3.0f / 8.0f);
        layoutParams.height = d;
        hintView.setLayoutParams(layoutParams);
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TemplateCameraActivity.this.exposureProgress = progress;
                TemplateCameraActivity.this.applyExposure(TemplateCameraActivity.this.exposureProgress / 100.0f);
            }
        });
        zoomSeekBar.setOnSeekBarChangeListener2(new VerticalSeekBar.TouchStateListener() {
            @Override
            public void onTouchReleased(VerticalSeekBar vseekbar) {
                vseekbar.setThumb(TemplateCameraActivity.this.getApplication().getResources().getDrawable(R.drawable.f9));
                vseekbar.setProgressDrawable(TemplateCameraActivity.this.getApplication().getResources().getDrawable(R.drawable.f7));
                // fade the bar back a second after it is released
                TemplateCameraActivity.this.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vseekbar.setAlpha(0.6f);
                    }
                }, 1000);
            }

            @Override
            public void onTouchPressed(VerticalSeekBar vseekbar) {
                vseekbar.setThumb(TemplateCameraActivity.this.getApplication().getResources().getDrawable(R.drawable.f_));
                vseekbar.setProgressDrawable(TemplateCameraActivity.this.getApplication().getResources().getDrawable(R.drawable.f8));
                vseekbar.setAlpha(1.0f);
            }
        });
    }

    // Reloads the mode icons and shows the one that belongs to the current capture mode.
    private void updateModeIcons() {
        this.backgroundView.setBackgroundColor(-1725684443);
        modeIcon0 = BitmapLoader3.decode(getApplication().getResources(), R.drawable.k7);
        previewBitmap = BitmapLoader3.decode(getApplication().getResources(), R.drawable.k7);
        bitmapDefault = BitmapLoader3.decode(getApplication().getResources(), R.drawable.k_);

        modeIcon5 = BitmapLoader3.decode(getApplication().getResources(), R.drawable.kc);
        MyImageView modeIndicator;
        Bitmap modeBitmap;

        if (this.captureMode == 0) {
            modeIndicator = this.filterIconView;
            modeBitmap = modeIcon0;
        } else if (this.captureMode == 3) {
            modeIndicator = this.filterIconView;
            modeBitmap = bitmapDefault;
        } else if (this.captureMode == 5) {
            modeIndicator = this.filterIconView;
            modeBitmap = modeIcon5;
        } else {
            if (this.captureMode == 7) {
                modeIndicator = this.filterIconView;
                modeBitmap = previewBitmap;
            } else {
                modeIndicator = null;
                modeBitmap = null;
            }
            borderBitmap = BitmapLoader3.decode(getApplication().getResources(), R.drawable.l1);

            if (findViewById(R.id.xx).getVisibility() > 0) {
                borderImage.setImageBitmap(borderBitmap);
            }

            lowerImage.setImageBitmap(BitmapLoader3.decode(getApplication().getResources(), R.drawable.c7));
            upperImage.setImageBitmap(BitmapLoader3.decode(getApplication().getResources(), R.drawable.ay));
        }
        modeIndicator.setImageBitmap(modeBitmap);

        borderBitmap = BitmapLoader3.decode(getApplication().getResources(), R.drawable.l1);

        findViewById(R.id.xx).getVisibility();

        lowerImage.setImageBitmap(BitmapLoader3.decode(getApplication().getResources(), R.drawable.c7));
        upperImage.setImageBitmap(BitmapLoader3.decode(getApplication().getResources(), R.drawable.ay));
    }
}
