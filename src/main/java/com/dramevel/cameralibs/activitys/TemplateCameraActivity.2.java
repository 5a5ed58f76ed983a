package com.dramevel.cameralibs.activitys;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.camera.koo.kaka.R;
import com.dramevel.cameralibs.view.MyImageView;
import com.dramevel.cameralibs.view.RectOnCamera;
import com.dramevel.cameralibs.view.circleProgress.CircleTimer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import unnamed.BitmapUtil;
import unnamed.CameraConfig;
import unnamed.CameraController;
import unnamed.CameraController2;
import unnamed.EffectState;
import unnamed.FilterCallback;
import unnamed.FilterChain;
import unnamed.FilterChain2;
import unnamed.FilterFactory;
import unnamed.FilterType;
import unnamed.ProgressActivity;
import unnamed.StringLookup;
import unnamed.UriUtil;

public class TemplateCameraActivity extends ProgressActivity implements RectOnCamera.RectListener {

    private static final int MSG_CAPTURE_FAILED = 22102;
    private static final int MSG_START_CAPTURE = 22359;
    private static final int MSG_PROCESSING = 22616;
    private static final int MSG_ERROR = 22873;
    private static final int MSG_IMAGE_DORP = 24672;
    private static final int MSG_CAMERA_ERROR = 24929;
    private static final int MSG_RELEASE = 25186;
    private static final int MSG_IMAGE = 25443;
    private static final int MSG_PRE_PROCESSING = 25700;

    protected List<Boolean> enabledFlags = new ArrayList<Boolean>();
    protected List<FilterType> templateList = new ArrayList<FilterType>();

    /* 控件 */
    public FrameLayout bottomPanel;
    public CircleTimer circleTimer;

    public EffectState activeEffect;

    public int resultCode = 0;

    protected float zoomLevel = 0;

    public FilterChain2 lutFilter;

    public boolean autoFocus = true;
    public boolean invertFilter = false;

    /*
     * different effect
     */
    public boolean blurEnabled = false;
    public float[] hsvValues = new float[3];

    // Data
    public Bitmap lastBitmap;
    protected int popupHeight;

    public Bitmap blurBitmap;

    protected Bitmap sourceBitmap;

    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;



    protected CameraController cameraController;

    public MyImageView borderImage;

    protected List<byte[]> frameBuffers = new ArrayList<byte[]>();

    /* intent variable */
    public boolean fromIntent = false;

    public boolean autoCapture = false;

    public float brightness = 0.5f;


    protected boolean initialized = false;
    public CameraController2 cameraHolder;
    public Uri outputUri;    // when Intent is true,the picture will be save in outputUri

    private PopupWindow borderPopup;
    protected int animDuration = 500;

    public List<Boolean> captureFlags = new ArrayList<Boolean>();
    protected List<Boolean> doneFlags = new ArrayList<Boolean>();

    /**
     * Toggles the camera scene mode.
     */
    class SceneToggleClickListener implements View.OnClickListener {

        private SceneToggleClickListener() {}

        @Override
        public void onClick(View v) {
            Camera.Parameters parameters = cameraHolder.camera.getParameters();
            String sceneMode = parameters.getSceneMode();
            String auto = StringLookup.lookup("");
            if (sceneMode == null || parameters.getSceneMode().equals(auto)) {
                if (parameters.getSceneMode() == null) {
                    return;
                } else {
                    modeIconView.setImageBitmap(customModeBitmap);
                    auto = StringLookup.lookup("");
                }
            } else {

                modeIconView.setImageBitmap(autoModeBitmap);
                sceneIconView.setImageBitmap(sceneIconBitmap);
            }
            parameters.setSceneMode(auto);
            cameraHolder.camera.setParameters(parameters);
        }
    }


    class BorderClickListener implements View.OnClickListener {

        private BorderClickListener() {}

        @Override
        public void onClick(View v) {
            showBorderPopupWindow(v);
        }
    }

    class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            handleActionClick();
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

    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_CAPTURE_FAILED:
                    recycleBitmap(lastBitmap);
                    Toast.makeText(TemplateCameraActivity.this.getApplication(),
                            StringLookup.lookup(""), Toast.LENGTH_LONG)
                            .show();
                    dismissProgress();
                    break;
                case MSG_START_CAPTURE:
                    showProgress();
                    circleTimer.setVisibility(View.INVISIBLE);
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            String message = StringLookup.lookup("") + Runtime.getRuntime().totalMemory() + StringLookup.lookup("") + Debug.getNativeHeapAllocatedSize() / 1024;
                            Log.i(StringLookup.lookup(""), message);
                            boolean canProcess = true;
                            for (int index = 0, initSize = frameBuffers.size(); index < initSize; index++) {
                                boolean processed = shouldProcessFrame(frameBuffers.get(0), index + 1);
                                if (!processed) {
                                    messageHandler.sendEmptyMessage(MSG_IMAGE_DORP);
                                    canProcess = false;
                                    break;
                                }

                            }
                            if (canProcess) {

                                captureFlags.clear();
                                frameBuffers.clear();
                                templateList.clear();
                                doneFlags.clear();
                                enabledFlags.clear();
                                messageHandler.sendEmptyMessage(MSG_PRE_PROCESSING);
                            }

                        }
                    };

                    new Thread(runnable).start();
                    break;
                case MSG_RELEASE:
                    cameraHolder.close();
                    initialized = false;
                    Log.i(StringLookup.lookup(""), StringLookup.lookup("") + Runtime.getRuntime().totalMemory() + StringLookup.lookup("") + Debug.getNativeHeapAllocatedSize() / 1024);
                    templateList.clear();
                    doneFlags.clear();
                    enabledFlags.clear();
                    if (fromIntent) {
                        Bitmap b = BitmapUtil.decodeFile(getFilePrefix());
                        if (outputUri != null) {
                            String path = UriUtil.getPath(TemplateCameraActivity.this
                                    .getApplicationContext(), outputUri);
                            File f = new File(path);
                            if (f.exists()) {
                                f.delete();
                            }

                            try {
                                FileOutputStream out = new FileOutputStream(f);
                                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                                out.close();
                            } catch (FileNotFoundException fe) {
                                fe.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.setData(outputUri);
                            setResult(RESULT_OK, intent);
                        } else {
                            File file = saveBitmap(StringLookup.lookup(""), b);
                            Intent intent = new Intent();
                            intent.setData(Uri.fromFile(file));
                            setResult(RESULT_OK, intent);
                        }
                        dismissProgress();
                        finish();
                    } else {
                        recycleBitmap(lastBitmap);
                        dismissProgress();
                        Intent intent = new Intent(TemplateCameraActivity.this, getGalleryClass());
                        intent.putExtra(StringLookup.lookup(""), resultCode);
                        intent.putExtra(StringLookup.lookup(""), getFilePrefix());
                        intent.putExtra(StringLookup.lookup(""), getFilePrefix());
                        intent.putExtra(StringLookup.lookup(""), getCameraClass().getName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityForResult(intent, 4097);
                    }
                    break;
                case MSG_IMAGE_DORP:
                    dismissProgress();
                    recycleBitmap(lastBitmap);
                    if (cameraController.getCaptureMode() != 1) {
                        bottomPanel.setVisibility(View.VISIBLE);
                    }
                    enableControls();
                    initialized = false;
                    Toast.makeText(getApplication(), StringLookup.lookup(""), Toast.LENGTH_LONG).show();
                    break;
                case MSG_ERROR:
                    cameraHolder.close();
                    initialized = false;
                    Log.i(StringLookup.lookup(""), StringLookup.lookup("") + Runtime.getRuntime().totalMemory() + StringLookup.lookup("") + Debug.getNativeHeapAllocatedSize() / 1024);
                    lastBitmap = null;
                    templateList.clear();
                    doneFlags.clear();
                    enabledFlags.clear();
                    dismissProgress();
                    enableControls();
                    System.gc();
                    break;
                case MSG_PROCESSING:
                    try {
                        cameraHolder.camera.startPreview();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    applySquareCrop();
                    if (zoomLevel == 0f) {
                        autoFocus = true;
                        findViewById(R.id.q_).setEnabled(true);
                        findViewById(R.id.ej).setEnabled(true);
                    } else {
                        circleTimer.setAngle(zoomLevel == 2f ? 2f : 4f);
                        findViewById(R.id.ej).setEnabled(false);
                    }
                    break;
                case MSG_IMAGE:
                    if (lastBitmap != null && !lastBitmap.isRecycled()) {
                        processCapturedBitmap(lastBitmap);
                    } else {
                        messageHandler.sendEmptyMessage(MSG_IMAGE_DORP);
                    }
                    break;
                case MSG_CAMERA_ERROR:
                    dismissProgress();
                    recycleBitmap(lastBitmap);
                    Toast.makeText(TemplateCameraActivity.this.getApplication(),
                            StringLookup.lookup(""), Toast.LENGTH_LONG)
                            .show();
                    if (cameraController.getCaptureMode() != 1) {
                        bottomPanel.setVisibility(View.VISIBLE);
                    }
                    enableControls();
                    initialized = false;
                    Toast.makeText(getApplication(), StringLookup.lookup(""), Toast.LENGTH_LONG).show();
                    break;
                case MSG_PRE_PROCESSING:
                    cameraFacing = 12;
                    if (cameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK
                            || activeEffect != null
                            || lutFilter != null) {

                        ArrayList<GPUImageFilter> gpuFiler = new ArrayList<GPUImageFilter>();
                        FilterChain filterChain = new FilterChain(gpuFiler);

                        if (cameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK) {

                            CameraConfig cc = new CameraConfig(StringLookup.lookup(""), StringLookup.lookup(""), cameraFacing);
                            if (!invertFilter) {
                                cc.setMirror(0);
                            } else {
                                cc.setMirror(1);
                            }
                            filterChain.addFilter(cc);
                        } else {
                            EffectState effectState = null;
                            if (activeEffect != null) {
                                effectState = new EffectState(StringLookup.lookup(""), 1.0f, blurEnabled, hsvValues, true, false, 0.5f, brightness, 5.0f);
                            } else {
                                if (lutFilter != null) {
                                    effectState = new EffectState("");
                                }
                            }

                            filterChain.addFilter(effectState);
                        }

                        FilterFactory.applyFilter(lastBitmap, filterChain, new FilterCallback() {

                            @Override
                            public void onFilterComplete(Bitmap resultBitmap) {
                                messageHandler.sendEmptyMessage(MSG_IMAGE);
                            }
                        });

                    } else {
                        messageHandler.sendEmptyMessage(MSG_IMAGE);
                    }

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
