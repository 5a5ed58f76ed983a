package com.dramevel.cameralibs.activitys;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.RectOnCamera;
import com.dramevel.cameralibs.view.countdowntimer.ShowMessage;
import java.util.ArrayList;
import java.util.List;
import unnamed.BitmapLoader3;
import unnamed.BorderDrawer;
import unnamed.CameraController;
import unnamed.CameraPreferences;
import unnamed.FilterItem;
import unnamed.ImageAdapter;
import unnamed.ProgressActivity;
import unnamed.StringLookup;

public class TemplateCameraActivity extends ProgressActivity implements RectOnCamera.RectListener {

    private static List<CameraView.Listener> cameraViewListeners = new ArrayList<>();

    public FrameLayout bottomPanel;
    public Bitmap bitmapDefault;
    public Bitmap bitmapMode0;
    public ImageView rightImage;
    public Bitmap bitmapToggleOff;
    public SeekBar auxSeekBar;
    public View popupView;
    private View rectangleOption;
    public Bitmap bitmapToggleOn;
    public ImageView modeImage;
    public int previewHeight;
    public List<FilterItem> filterItems;
    public Bitmap bitmapAlternate;
    public int previewWidth2;
    protected int popupHeight;
    public ImageAdapter filterProcessor;
    public Bitmap bitmapMode4;
    public Bitmap bitmapMode2;
    protected CameraController cameraController;
    private PopupWindow borderPopup;
    private View cycleButtonView;
    public ShowMessage flashToast;
    public BorderDrawer borderDrawer;
    private View squareOption;
    public CameraController.CameraModeType cameraMode2;
    private View toggleButtonView;
    public boolean toggleOn = false;
    public boolean audioEnabled = false;
    public BorderDrawer.ShapeType shapeMode = BorderDrawer.ShapeType.RECTANGLE;
    protected float zoomLevel = 0;
    public float aspectRatio = 4f / 3;

    public void showBorderPopupWindow(View anchor) {
        clearState();
        findViewById(R.id.xx).setVisibility(View.GONE);
        int heightGap = findViewById(R.id.xv).getHeight() / 2;
        if (popupView == null) popupView = LayoutInflater.from(this).inflate(R.layout.b3, null);
        int height = (popupHeight * 3) - heightGap;
        borderPopup = new PopupWindow(popupView, -1, height, true);

        if (squareOption == null) {
            popupView.findViewById(R.id.e_).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setShootingMode(BorderDrawer.ShapeType.SQUARE);
                    recreateShootingConfig();
                    filterItems.clear();
                    filterItems.addAll(borderDrawer.getItems());
                    filterProcessor.notifyDataSetChanged();
                    popupView.findViewById(R.id.h1).setSelected(false);
                    popupView.findViewById(R.id.rz).setSelected(true);
                }
            });
        }
        if (rectangleOption == null) {
            popupView.findViewById(R.id.e2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setShootingMode(BorderDrawer.ShapeType.RECTANGLE);
                    recreateShootingConfig();
                    filterItems.clear();
                    filterItems.addAll(borderDrawer.getItems());
                    filterProcessor.notifyDataSetChanged();
                    popupView.findViewById(R.id.rz).setSelected(false);
                    popupView.findViewById(R.id.h1).setSelected(true);
                }
            });
        }

        if (modeImage == null) modeImage = (ImageView) popupView.findViewById(R.id.e5);
        if (zoomLevel == 0) {
            modeImage.setImageBitmap(null);
            modeImage.setImageBitmap(bitmapMode0);
        } else if (zoomLevel == 2) {
            modeImage.setImageBitmap(null);
            modeImage.setImageBitmap(bitmapMode2);
        } else if (zoomLevel == 4) {
            modeImage.setImageBitmap(null);
            modeImage.setImageBitmap(bitmapMode4);
        }
        if (cycleButtonView == null) {
            popupView.findViewById(R.id.e6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flashToast.setTextSize(24);
                    if (zoomLevel == 0) {
                        zoomLevel = 2;
                        String tip = getString(R.string.ew) + StringLookup.lookup("");
                        flashToast.display(tip, 500, 1000);
                        modeImage.setImageBitmap(bitmapMode2);
                    } else if (zoomLevel == 2) {
                        zoomLevel = 4;
                        String tip = getString(R.string.ew) + StringLookup.lookup("");
                        flashToast.display(tip, 500, 1000);
                        modeImage.setImageBitmap(bitmapMode4);
                    } else {
                        zoomLevel = 0;
                        flashToast.display(getString(R.string.f8), 500, 1000);
                        modeImage.setImageBitmap(bitmapMode0);
                    }
                    CameraPreferences.saveZoomLevel(zoomLevel);
                    flashToast.show2();
                }
            });
        }
        if (rightImage == null) {
            rightImage = (ImageView) popupView.findViewById(R.id.e3);
        }
        if (!toggleOn) rightImage.setImageBitmap(bitmapToggleOn);
        else rightImage.setImageBitmap(bitmapToggleOff);
        if (toggleButtonView == null) {
            popupView.findViewById(R.id.e4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (toggleOn) {
                        toggleOn = false;
                        rightImage.setImageBitmap(bitmapToggleOff);
                    } else {
                        toggleOn = true;
                        rightImage.setImageBitmap(bitmapToggleOn);
                    }
                }
            });
        }
        recreateShootingConfig();
        if (cameraController.getCameraType() != 1) {
            bottomPanel.setVisibility(View.VISIBLE);
        }

        filterItems = borderDrawer.getItems();
        if (filterItems != null && filterItems.size() >= 0) {
            filterProcessor = new ImageAdapter(this, filterItems);
            filterProcessor.setThumbnailSize(44, 44);
            filterProcessor.setListener(new ImageAdapter.OnImageClickListener() {
                @Override
                public void onItemClick(int position) {
                    FilterItem filterItem = filterItems.get(position);
                    cameraMode2 = filterItem.getCameraMode();
                    aspectRatio = filterItem.getAspectRatio();
                    CameraPreferences.saveAspectRatio(aspectRatio);
                    String logInfo = StringLookup.lookup("") + aspectRatio;
                    String tag = StringLookup.lookup("");
                    Log.i(tag, logInfo);

                    if (shapeMode != BorderDrawer.ShapeType.SQUARE) {
                        if (shapeMode == BorderDrawer.ShapeType.RECTANGLE) {
                            Log.i(tag, StringLookup.lookup(""));
                        }
                        cameraController.setPreviewMode(previewWidth2, previewHeight, cameraMode2);
                        CameraPreferences.saveCameraMode(cameraMode2);
                        addOverlayView();
                        clearPreviewIcons(cameraController.getCameraType());
                        if (cameraController.getCameraType() != 1) {
                            updateModeIcons(cameraController.getCameraType(), 1);
                            audioEnabled = false;
                        } else {
                            updateModeIcons(cameraController.getCameraType(), 1);
                            audioEnabled = true;
                        }
                        CameraPreferences.saveAudioEnabled(audioEnabled);
                        dismissPopups();
                    }
                    updateLayoutParams();
                    cameraController.setPreviewMode(previewWidth2, previewHeight, cameraMode2);
                    CameraPreferences.saveCameraMode(cameraMode2);
                    addOverlayView();
                    clearPreviewIcons(cameraController.getCameraType());
                    cameraController.getCameraType();
                    audioEnabled = true;
                    CameraPreferences.saveAudioEnabled(audioEnabled);
                    dismissPopups();

                }
            });

            GridView filterGallery = (GridView) popupView.findViewById(R.id.p5);
            filterGallery.setAdapter(filterProcessor);
            filterGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FilterItem filterItem = filterItems.get(position);
                    cameraMode2 = filterItem.getCameraMode();
                    aspectRatio = filterItem.getAspectRatio();
                    CameraPreferences.saveAspectRatio(aspectRatio);
                    String logInfo = StringLookup.lookup("") + aspectRatio;
                    String tag = StringLookup.lookup("");
                    Log.i(tag, logInfo);

                    if (shapeMode != BorderDrawer.ShapeType.SQUARE) {
                        if (shapeMode == BorderDrawer.ShapeType.RECTANGLE) {
                            Log.i(tag, StringLookup.lookup(""));
                        }
                        cameraController.setPreviewMode(previewWidth2, previewHeight, cameraMode2);
                        CameraPreferences.saveCameraMode(cameraMode2);
                        addOverlayView();
                        clearPreviewIcons(cameraController.getCameraType());
                        if (cameraController.getCameraType() != 1) {
                            updateModeIcons(cameraController.getCameraType(), 1);
                            audioEnabled = false;
                        } else {
                            updateModeIcons(cameraController.getCameraType(), 1);
                            audioEnabled = true;
                        }
                        CameraPreferences.saveAudioEnabled(audioEnabled);
                        dismissPopups();
                    }
                    updateLayoutParams();
                    cameraController.setPreviewMode(previewWidth2, previewHeight, cameraMode2);
                    CameraPreferences.saveCameraMode(cameraMode2);
                    addOverlayView();
                    clearPreviewIcons(cameraController.getCameraType());
                    cameraController.getCameraType();
                    audioEnabled = true;
                    CameraPreferences.saveAudioEnabled(audioEnabled);
                    dismissPopups();
                }
            });
            filterGallery.setSelector(new ColorDrawable(0));

        }

        borderPopup.setTouchable(true);
        borderPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearState();
                return false;
            }
        });
        borderPopup.setBackgroundDrawable(getResources().getDrawable(R.color.dh));
        borderPopup.showAtLocation(anchor, Gravity.TOP, 0, heightGap);
    }

    class BackButtonListener implements View.OnClickListener {
        private BackButtonListener() { }

        @Override
        public void onClick(View v) {
            resetCapture();
        }
    }

    class OverlayClickListener implements View.OnClickListener {
        private OverlayClickListener() { }

        @Override
        public void onClick(View v) {
            Bitmap overlayBitmap;
            int visibility = findViewById(R.id.xx).getVisibility();
            if (visibility > 0) {
                findViewById(R.id.xx).setVisibility(View.VISIBLE);
                overlayBitmap = BitmapLoader3.decodeResource(getApplication().getResources(), R.drawable.l3);
            } else {
                findViewById(R.id.xx).setVisibility(View.GONE);
                overlayBitmap = borderBitmap;
            }
            borderImage.setImageBitmap(overlayBitmap);
        }
    }

    class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() { }

        @Override
        public void onClick(View v) {
            clearState();
            cameraContainer.setVisibility(View.VISIBLE);
            overlayContainer.removeAllViews();
            if (overlayController != null) {
                overlayController.release();
                overlayController = null;
            }
            if (cameraStyleBar != null) cameraStyleBar = null;
            if (cameraOverlay != null) cameraOverlay = null;
            if (borderHelper != null) {
                borderHelper.release();
                borderHelper = null;
            }

        }
    }

    // 延时 2.5 秒隐藏 ep 视图并显示提示布局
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
            this.handler.postDelayed(this.hideRunnable, 2500);
        }

        public void resetHideTimer() {
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, 2500);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1 && seekBar != null) {
                    findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
