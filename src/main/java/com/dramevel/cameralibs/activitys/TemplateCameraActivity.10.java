package com.dramevel.cameralibs.activitys;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.RectOnCamera;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

import unnamed.Callback;
import unnamed.FilterConfig;
import unnamed.FilterChain;
import unnamed.FilterChain2;
import unnamed.EffectState;
import unnamed.CameraConfig;
import unnamed.AudioRecorder;
import unnamed.CameraController;
import unnamed.DetectionTask;
import unnamed.BorderDrawer;
import unnamed.CameraManager;
import unnamed.VignetteFilter;
import unnamed.BottomBar;
import unnamed.ProgressActivity;
import unnamed.FilterType;

public class TemplateCameraActivity extends ProgressActivity implements RectOnCamera.RectListener {

    public Bitmap beautyOnBitmap;
    public AudioRecorder audioRecorder;
    public VignetteFilter beautyFilter;//美化滤镜
    public Bitmap pendingBitmap;
    public CameraConfig cameraConfig; //相机配置
    public Bitmap previewBitmap;
    public CameraManager beautyParams;
    public BottomBar borderHelper;
    public EffectState activeEffect;
    public Callback filterRunner;//滤镜处理
    public boolean beautyEnabled = false; //美化是否开启
    public BorderDrawer.BorderShape shapeMode = BorderDrawer.BorderShape.RECTANGLE; //边框模式
    public Button isoButton3;
    public Button isoButton7;
    public FilterChain2 lutFilter;// LUT滤镜
    View wbDaylightView;
    public Button isoButton3200;
    View wbFluorescentView;
    public Button isoButton1600;
    View wbTungstenView;
    public Button isoButton4;
    View wbCloudyView;
    public Button isoAutoButton;
    public Button isoButton2;
    View wbAutoView;
    protected DetectionTask overlayController;

    public float[] colorBalance = new float[3];
    protected FilterType currentFilter; //当前滤镜
    private ImageView noFilterImage;
    protected List<Boolean> enabledFlags = new ArrayList<>();
    protected List<FilterType> templateList = new ArrayList<>();
    protected GPUImageFilter activeFilter;
    private Bitmap cachedBitmapA; //有滤镜
    private Bitmap cachedBitmapC;  //无滤镜
    protected CameraController cameraController;
    protected int currentIndex = 0;
    protected int capturedCount = 0;
    protected int shotCount = 1;
    protected float zoomLevel = 0.0F;
    protected List<byte[]> frameBuffers = new ArrayList<>();
    protected boolean initialized = false;
    protected List<Boolean> doneFlags = new ArrayList<>();
    public List<GPUImageFilter> filterList = new ArrayList<>();
    /**
     * The chain wraps filterList itself, so changes to the list show up in the chain.
     */
    public FilterChain filterGroup = new FilterChain(filterList);
    FilterConfig defaultConfig = null;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 重新设定滤镜工作链
     */
    protected synchronized void rebuildFilterChain() {
        // The synchronized lock covers only starting this thread; the rebuild itself runs on the
        // new thread without holding it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // filterGroup shares filterList, so clearing the list also empties any chain built
                // on it before the new one is made.
                filterList.clear();
                filterGroup = new FilterChain(filterList);
                if (defaultConfig == null) {
                    defaultConfig = new FilterConfig();
                }
                // The default config always goes first in the chain and is created only once, then
                // reused on later rebuilds.
                filterGroup.addFilter(defaultConfig);
                GPUImageFilter activeEffectA = null;

                // The first match wins: the recorder, then fisheye (only when both activeFilter
                // and activeEffect are set), then the LUT, then cameraConfig.
                if (audioRecorder != null) {
                    activeEffectA = audioRecorder;
                } else if (shapeMode == BorderDrawer.BorderShape.FISHEYE && activeFilter != null && activeEffect != null) {
                    //加载鱼眼特效
                    if (currentFilter == FilterType.VIVIEN || currentFilter == FilterType.AUDREY) {
                        activeEffectA = activeEffect;
                    } else {
                        filterGroup.addFilter(activeFilter);
                        filterGroup.addFilter(activeEffect);
                        filterGroup.addFilter(beautyFilter);
                        filterGroup.addFilter(beautyParams);
                        filterRunner.setFilterChain(filterGroup);
                        try {
                            // Each hand-off to filterRunner is followed by a 500 ms pause. The
                            // fisheye and default paths hand off twice, so a rebuild takes about 1
                            // s; the other paths take about 0.5 s.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (lutFilter != null) {
                    //加载lut滤镜
                    activeEffectA = lutFilter;
                } else {
                    if (cameraConfig != null) {
                        activeEffectA = cameraConfig;
                    }
                    //加载美化
                    if (beautyParams != null && beautyFilter != null && beautyEnabled) {
                        filterGroup.addFilter(beautyFilter);
                        filterGroup.addFilter(beautyParams);
                    }
                    filterRunner.setFilterChain(filterGroup);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // This is reached after every branch. activeEffectA stays null in the fisheye path
                // for other filters, and in the last branch when cameraConfig is null.
                filterGroup.addFilter(activeEffectA);
                filterGroup.addFilter(activeFilter);
                filterGroup.addFilter(beautyFilter);
                filterGroup.addFilter(beautyParams);
                filterRunner.setFilterChain(filterGroup);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 重置拍摄
     */
    protected void resetCapture() {
        clearOverlays();
        // The lists and the shot count are reset only on the first call, because initialized is
        // set true below and never cleared in this class.
        if (!initialized) {
            frameBuffers.clear();
            templateList.clear();
            doneFlags.clear();
            enabledFlags.clear();
            capturedCount = 0;
            // The number of shots comes from the controller's mode. The helpers below are released
            // only when it is greater than 1.
            shotCount = cameraController.getMode();
        }
        if (borderHelper != null && shotCount > 1) {
            borderHelper.release();
            borderHelper = null;
        }
        if (overlayController != null && shotCount > 1) {
            overlayController.release();
            overlayController = null;
        }
        initialized = true;
        // Controls are disabled either way; R.id.ej is enabled again only when the zoom is exactly
        // zero.
        if (zoomLevel != 0f) {
            disableControls();
        } else {
            disableControls();
            findViewById(R.id.ej).setEnabled(true);
        }
        startCountdown();
    }

    /**
     * 更新设置照片的预览图
     */
    protected void updatePreviewImage() {
        // NOFILTER shows the unfiltered bitmap, and every other filter shows the filtered one.
        if (currentFilter == FilterType.NOFILTER) {
            noFilterImage.setImageBitmap(cachedBitmapC);
        } else {
            noFilterImage.setImageBitmap(cachedBitmapA);
        }
    }

    /**
     * 加载bitmap
     */
    public Bitmap loadRawBitmap(int id) {
        InputStream is = getApplicationContext().getResources().openRawResource(id);
        // This returns null if the resource cannot be decoded. A failure to close the stream is
        // ignored.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {

        }
        return bitmap;
    }

    /**
     * 设置ISO选中状态
     */
    public void setSelectedISO(View view) {
        if (isoAutoButton != null)
            isoAutoButton.setSelected(false);
        if (isoButton2 != null)
            isoButton2.setSelected(false);
        if (isoButton3 != null)
            isoButton3.setSelected(false);
        if (isoButton4 != null)
            isoButton4.setSelected(false);
        if (isoButton1600 != null)
            isoButton1600.setSelected(false);
        if (isoButton3200 != null)
            isoButton3200.setSelected(false);
        if (isoButton7 != null)
            isoButton7.setSelected(false);
        if (view != null)
            view.setSelected(true);
    }

    /**
     * 设置WB选中状态
     */
    public void setSelectedWB(View view) {
        if (wbAutoView != null)
            wbAutoView.setSelected(false);
        if (wbDaylightView != null)
            wbDaylightView.setSelected(false);
        if (wbCloudyView != null)
            wbCloudyView.setSelected(false);
        if (wbTungstenView != null)
            wbTungstenView.setSelected(false);
        if (wbFluorescentView != null)
            wbFluorescentView.setSelected(false);
        if (view != null)
            view.setSelected(true);
    }

    /**
     * 显示边框弹窗
     */
    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        @Override
        public void onClick(View v) {
            showBorderPopupWindow(v);
        }
    }

    /**
     * 取消
     */
    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Listeners are released and nulled so that the next capture builds new ones; the
            // style bar and overlay are only dropped.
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

    class ApplyTemplateClickListener implements View.OnClickListener {
        private ApplyTemplateClickListener() {
        }

        @Override
        public void onClick(View v) {
            applyRandomTemplate();
        }
    }
}
