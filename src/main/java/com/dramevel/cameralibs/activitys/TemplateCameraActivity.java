/*
 * Runs a camera screen that shows the preview through a GPU filter chain and lets the user pick
 * layouts, shapes, filters, timers, flash and manual settings, then turns one or more shots into a
 * single image. A shutter tap goes through resetCapture and startCountdown to takePicture. Each
 * JPEG callback appends to frameBuffers and the parallel per-shot lists, then messageHandler
 * either restarts the preview for the next shot or starts a background decode that joins all shots
 * into lastBitmap. That bitmap passes through MSG_PRE_PROCESSING filtering, MSG_IMAGE rotation and
 * MSG_RELEASE, which returns it to a calling app or opens the gallery screen. Filter choices
 * become a chain in rebuildFilterChain on a one-thread executor and are handed to filterRunner.
 */
package com.dramevel.cameralibs.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.koo.kaka.R;

import com.dramevel.cameralibs.view.CameraGridView;
import com.dramevel.cameralibs.view.MyImageView;
import com.dramevel.cameralibs.view.RectOnCamera;
import com.dramevel.cameralibs.view.VerticalSeekBar;
import com.dramevel.cameralibs.view.circleProgress.CircleTimer;
import com.dramevel.cameralibs.view.countdowntimer.CountDownTimerView;
import com.dramevel.cameralibs.view.countdowntimer.ShowMessage;
import com.dramevel.cameralibs.view.countdowntimer.TakePictureLightView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

import unnamed.ActivityTracker;
import unnamed.AppContextHolder;
import unnamed.AudioRecorder;
import unnamed.BackHandler;
import unnamed.BaseCameraActivity;
import unnamed.BeautyPanel;
import unnamed.BitmapUtil;
import unnamed.BorderDrawer;
import unnamed.BottomBar;
import unnamed.Callback;
import unnamed.CameraConfig;
import unnamed.CameraConfig2;
import unnamed.CameraController;
import unnamed.CameraController2;
import unnamed.CameraManager;
import unnamed.CameraManager2;
import unnamed.CameraModule;
import unnamed.CameraOverlay;
import unnamed.CameraPreferences;
import unnamed.CameraSettings;
import unnamed.CameraStyleBar;
import unnamed.CameraTemplate;
import unnamed.CountdownController;
import unnamed.DetectionTask;
import unnamed.EffectAdapter;
import unnamed.EffectRenderer;
import unnamed.EffectState;
import unnamed.FileUtils;
import unnamed.FilterCallback;
import unnamed.FilterChain;
import unnamed.FilterChain2;
import unnamed.FilterConfig;
import unnamed.FilterFactory;
import unnamed.FilterHolder;
import unnamed.FilterImageSource;
import unnamed.FilterItem;
import unnamed.FilterItem2;
import unnamed.FilterType;
import unnamed.FlashController;
import unnamed.FrameEffect;
import unnamed.ImageAdapter;
import unnamed.ImageEditor;
import unnamed.ImageFader;
import unnamed.PreviewHelper;
import unnamed.ResourceReader;
import unnamed.SaveDialog;
import unnamed.ScreenUtils;
import unnamed.ShapeMask;
import unnamed.ShapeOverlay;
import unnamed.ShapeRenderer;
import unnamed.ShotIndicator;
import unnamed.ShutterButton;
import unnamed.SizeMeasure;
import unnamed.StringDecoder;
import unnamed.StringLookup;
import unnamed.TemplateItem;
import unnamed.ThumbnailLoader;
import unnamed.ToolbarPanel;
import unnamed.UriUtil;
import unnamed.VignetteFilter;
import unnamed.ZoomConfig;
import unnamed.ZoomControl;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.RectListener {

    /**
     * Swaps the focus controls (ep) back for the hint layout 2.5 s after the last call to either
     * method. Both methods cancel any pending hide before posting, so only one hide is ever queued,
     * and each call restarts the full 2500 ms countdown.
     */
    public class HintTimer {
        /**
         * The timer is built in onResume on the main thread, so this no-argument Handler binds to
         * the main looper and the view changes in handleMessage run on the UI thread.
         */
        public HideHandler handler = new HideHandler();
        private boolean hintVisible = true;
        /**
         * Posts only a message, not the view change itself, so the swap always goes through
         * HideHandler; removing this one runnable by identity is what lets both methods below
         * cancel a queued hide.
         */
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(1).sendToTarget();
            }
        };

        /**
         * Called from the focus seek bar's progress listener on every change, so dragging keeps
         * pushing the hide back until the user stops for 2.5 s.
         */
        public void hideAfterDelay() {
            this.hintVisible = false;
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, 2500);
        }

        /**
         * Called from onPreviewTouched, onCaptureStateChanged and handleTouchWithoutFocus; unlike
         * hideAfterDelay it leaves hintVisible as it is.
         */
        public void resetHideTimer() {
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, 2500);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 is the only message hideRunnable sends. The focusSeekBar check keeps the
                // swap from running before setupViews has found the views; R.id.ep is hidden and
                // hintLayout, the tap target that opens the settings popup, comes back.
                if (msg.what == 1 && focusSeekBar != null) {
                    findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Wired to R.id.dz in setupViews; the same view is also held as noFilterImage, whose bitmap
     * updatePreviewImage switches between the no-filter and filter-on icons.
     */
    class EffectStripClickListener implements View.OnClickListener {
        private EffectStripClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Clears the overlays and slides the effect strip in.
            TemplateCameraActivity.this.showEffectStrip();
        }
    }

    /**
     * Filled in the static block with one looked-up label per entry, in the same order as
     * effectModes and frontEffectModes, so index i labels mode i.
     */
    private static List<String> sceneNames = new ArrayList<>();
    private View shutterArea;
    public int screenHeight;
    public TextView exposureText;
    public Bitmap flashOffBitmap;
    public Bitmap timerOffBitmap;
    public CameraSettings cameraSettings;
    public String selectedSceneMode;
    private View zoomPanel;
    public ImageView beautyIcon;
    public ImageView squareImage;
    public Bitmap frontLightOffBitmap;
    public SeekBar luminanceSeekBar;
    public MyImageView lowerBar2;
    /**
     * Read in onCreate from the launching intent's extras when the action matches; when non-null,
     * MSG_RELEASE writes the JPEG result to the path this uri resolves to.
     */
    public Uri outputUri;
    private SizeMeasure sizeMeasure;
    public View popupView;
    private String videoOutputPath;
    private View cameraSwitchButton;
    public Bitmap autoFocusBitmap;
    /**
     * The GPU filter for currentFilter, recreated by FilterFactory whenever the filter changes;
     * rebuildFilterChain places it after the effect slot.
     */
    protected GPUImageFilter activeFilter;
    View wbAutoView;
    public ImageView modeImage;
    public Bitmap autoFocusOnBitmap;
    public Bitmap autoFocusOffBitmap;
    private AnimationSet panelAnimation;
    private MyImageView lowerImage;
    public CircleTimer circleTimer;
    public SaveDialog saveDialog;
    private MyImageView fullscreenImage;
    public Bitmap beautyOnBitmap;
    public Bitmap beautyOffBitmap;
    public Bitmap wbAutoBitmap;
    private Bitmap rectangleRatioBitmap;
    private View cycleButtonView;
    private String cameraModeName;
    private FlashController flashController;
    private View toggleButtonView;
    private View switchView;
    private Animation slideAnimation;
    View wbCloudyView;
    private View flashToggleButton;
    public Bitmap wbTungstenBitmap;
    public ImageView rectangleImage;
    public CountDownTimerView countDownView;
    public Bitmap wbDaylightBitmap;
    private Bitmap cachedPreviewBitmap;
    public Bitmap sketchBitmap;
    public Bitmap sketchOffBitmap;
    public Button isoButton2;
    private View squareOption;
    public FrameLayout.LayoutParams seekBarParams;
    public ImageView cameraIcon;
    private Bitmap originalBitmap;
    protected Bitmap cachedBitmap;
    private View rectangleOption;
    public Bitmap magicBitmap;
    private View sidePanel;
    private View overlayPanel;
    public ThumbnailLoader thumbnailLoader;
    public MyImageView gridToggleImage;
    private int seekBarTop;
    public TakePictureLightView takePictureLight;
    private PopupWindow borderPopupWindow;
    protected CameraTemplate currentTemplate;
    private ZoomControl zoomControl;
    public BeautyPanel beautyPanel;
    public Button isoButton3;
    private MyImageView filterImage;
    private Camera.CameraInfo otherCameraInfo;
    private FrameLayout.LayoutParams exposureParams;
    public Button isoButton4;
    public Bitmap magicOffBitmap;
    public Button isoAutoButton;
    public int minExposure;
    public Bitmap auroraBitmap;
    protected int imageType;
    private Camera.CameraInfo backCameraInfo;
    public Bitmap auroraOffBitmap;
    View wbDaylightView;
    public Bitmap toggleBitmap;
    private View zoomButton;
    View wbFluorescentView;
    public CountdownController countdownController;
    public Bitmap autoModeBitmap;
    private ImageView bottomIcon;
    public Bitmap interval2Bitmap;
    private MyImageView modeImageView;
    public Bitmap interval4Bitmap;
    private int exposureOffset;
    private int panelHeight;
    private Bitmap thumbnailBitmap;
    private Camera.CameraInfo frontCameraInfo;
    /**
     * Created in onResume only on the collage layout branch, so every caller checks it for null
     * first.
     */
    public HintTimer hintTimer;
    /**
     * Holds the collage layout; getFrameCount gives the number of shots in one capture sequence,
     * which sets shotCount and decides whether bottomPanel stays visible.
     */
    protected CameraController cameraController;
    public ImageEditor imageEditor;
    public Bitmap blurOffBitmap;
    private MyImageView filterIconView;
    private View overlayView;
    private PopupWindow popupWindow;
    private int brightnessOffset;
    private String savedPath;
    private RelativeLayout bottomLayout;
    public Button isoButton5;
    public ImageView beautyButton;
    public PreviewHelper previewHelper;
    public Bitmap wbAutoOffBitmap;
    public RecyclerView thumbnailList;
    private View backgroundView;
    private ImageView modeIcon;
    private View panelView;
    private LinearLayout bottomBar;
    public ShowMessage flashToast;
    private View toggleView;
    public Bitmap intervalOffBitmap;
    private View previewOverlay;
    /**
     * Read from the open camera in showPopupWindow; the white balance and exposure setup read it,
     * so they must run after that assignment.
     */
    Camera.Parameters cameraParams;
    public SeekBar focusSeekBar;
    public Bitmap bitmapToggleOn;
    private Bitmap scaledBitmap;
    public Button isoButton6;
    public Bitmap bitmapToggleOff;
    private CameraView cameraPreview;
    private View subPageView;
    protected FrameLayout cameraContainer;
    public ToolbarPanel toolbarPanel;
    protected FrameLayout overlayContainer;
    private Animation fadeOutAnimation;
    public ShowMessage beautyToast;
    private RectOnCamera rectOnCamera;
    public ShutterButton shutterButton;
    public Bitmap beautyTapOnBitmap;
    /**
     * The camera takePicture fires on; the third capture path keeps it so the callback can stop
     * and restart the preview of that same camera.
     */
    private Camera activeCamera;
    private int previewTop;
    View wbIncandescentView;
    public FrameLayout hintLayout;
    private View captureButton3;
    private View modeSwitchView;
    public ShapeOverlay shapeOverlay;
    public CameraGridView cameraGridView;
    public Bitmap beautyTapOffBitmap;

    // Repeats every 2 s until the activity is destroyed: hides the bottom panel, then animates it back 1 s later.
    public Runnable autoCaptureRunnable=new Runnable() {
        @Override
        public void run() {
            if(!destroyed){
                // Reposting before doing the work keeps the 2 s cycle going; once onDestroy sets
                // destroyed, the check above ends the chain because nothing reposts it.
                uiHandler.postDelayed(autoCaptureRunnable,2000);
                hideBottomPanel();
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       animateBottomPanel();
                    }
                },1000);
            }
        }
    };
    protected List<Boolean> featureFlags = new ArrayList<>();
    private double zoomScale = 0.0;
    protected int captureDelay = 500;
    FilterHolder filterHolder = null;
    private Matrix previewMatrix = new Matrix();
    /**
     * Shared by reference with hsvValues further down, so the values setEffectMode writes through
     * hsvValues are the ones applyRendererSettings pushes through this field.
     */
    public float[] colorBalance = new float[3];
    /**
     * Self-timer length, one of 0, 3, 5 or 7; TimerClickListener cycles it, CameraPreferences
     * stores it and startCountdown multiplies it by 1000 for the countdown length.
     */
    protected int timerSeconds = 0;
    protected int captureIndex = 0;
    protected int templateIndex = 0;
    /**
     * The template index applyRandomTemplate picked last; the next pick avoids repeating it.
     * Starting at 1 means index 1 is also avoided on the first pick.
     */
    private int lastTemplateIndex = 1;
    /**
     * Set in onDestroy; autoCaptureRunnable and the waitForCamera poll check it so their delayed
     * reposts stop with the activity.
     */
    public boolean destroyed = false;
    private int initialExposure = 0;
    /**
     * Last exposure bar position on a 0 to 100 scale, written by both the vertical bar and the
     * popup bar; 50 maps to a compensation of 0 in applyExposure.
     */
    int exposureProgress = 20;
    /**
     * The list behind filterGroup; rebuildFilterChain swaps in a new list and a new chain rather
     * than editing this one.
     */
    public List<GPUImageFilter> filterList = new ArrayList<>();
    /**
     * The chain wraps filterList itself, so changes to the list show up in the chain. Field
     * initializers run in textual order, so filterList must stay declared above this line.
     */
    public FilterChain filterGroup = new FilterChain(filterList);
    /**
     * With no core threads, one maximum thread and an unbounded queue, the executor starts a
     * single worker when work arrives, queues later rebuilds behind it and lets the worker end
     * after one idle second.
     */
    private final ExecutorService rebuildExecutor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    int burstCount = 0;
    /**
     * Main-thread handler for UI delays: the auto-capture cycle and the zoom bar's fade back to
     * 0.6 alpha.
     */
    public Handler uiHandler = new Handler();
    public boolean audioEnabled = false;
    /**
     * Set by waitForCamera and cleared in onPause; onResume starts waitForCamera only while it is
     * false, so a resume without a pause in between does not start a second poll.
     */
    private boolean paused = false;
    public boolean toggleOn = false;
    public boolean magicEnabled = false;
    public boolean auroraEnabled = false;
    /**
     * Whether the screen acts as a front light; FlashToggleListener flips it on the front camera
     * and CameraSwitchClickListener turns it into full or system brightness.
     */
    public boolean frontLightOn = true;
    /**
     * Set in onResume for the thin mirror layout and cleared by setShootingMode; when true,
     * updateLayoutParams derives the mask height from half the preview width.
     */
    public boolean autoCapture = false;
    public List<Boolean> optionStates = new ArrayList<>();
    public int count = 0;
    public boolean magicTapEnabled = false;
    public boolean aiTapEnabled = false;
    public boolean autoListEnabled = false;
    public boolean colorEnabled = false;
    public boolean auroraTapEnabled = false;
    /**
     * The ISO values split out of the flattened parameter string in parseIsoParameters;
     * findShortestMatch searches them once per ISO button.
     */
    private String[] isoValues = null;
    public String selectedFilterName = null;
    /**
     * Set in onCreate, true when memoryTier returns 1; onResume and CameraSwitchClickListener use
     * it to choose between the int and float ZoomConfig constructors.
     */
    private Boolean frontCameraExists = false;
    int bodyCount = 0;
    int postCount = 0;
    /**
     * Current camera zoom step, kept in step by the focus seek bar, by onZoomChanged, which adds
     * its deltas to it, and by the reset to 0 on camera switch.
     */
    public int zoomIndex = 0;
    public int bodyIndex = 0;

    /**
     * Message codes for messageHandler; only their distinctness matters. A capture runs
     * START_CAPTURE, PRE_PROCESSING, IMAGE and RELEASE in that order, with PROCESSING between
     * shots and IMAGE_DROP, ERROR and CAMERA_ERROR as exits.
     */
    private static final int MSG_CAPTURE_FAILED = 22102;
    private static final int MSG_START_CAPTURE = 22359;
    private static final int MSG_PROCESSING = 22616;
    private static final int MSG_ERROR = 22873;
    private static final int MSG_IMAGE_DROP = 24672;
    private static final int MSG_CAMERA_ERROR = 24929;
    private static final int MSG_RELEASE = 25186;
    private static final int MSG_IMAGE = 25443;
    private static final int MSG_PRE_PROCESSING = 25700;

    /* 控件 */
    public FrameLayout bottomPanel;

    /**
     * Effect state for fisheye styles other than normal, created in initEffect over a transparent
     * bitmap and null while lutFilter is in use. When set, MSG_PRE_PROCESSING filters the captured
     * image.
     */
    public EffectState activeEffect;

    /**
     * Preview shape step cycled by advanceStep: 0 full screen, 1 the 3:4 frame, 2 square. Only
     * values above 1 give masks in updateLayoutParams, and it is passed to the gallery screen as
     * an extra.
     */
    public int ratioMode = 0;

    /**
     * Seconds between shots of a multi-shot sequence, 0, 2 or 4, cycled in the border popup and
     * restored from CameraSettings; 0 means each following shot waits for a tap.
     */
    protected float shotInterval = 0;

    /**
     * Set only for the normal fisheye style; it takes the effect slot in rebuildFilterChain and
     * also makes MSG_PRE_PROCESSING filter the capture.
     */
    public FilterChain2 lutFilter;

    public boolean autoFocus = true;
    public boolean invertFilter = false;

    /*
     * different effect
     */
    public boolean blurEnabled = false;
    /**
     * The same array object as colorBalance, since array assignment copies the reference.
     */
    public float[] hsvValues = colorBalance;

    // Data
    public Bitmap lastBitmap;
    /**
     * A quarter of the screen height, set in initLayoutSizes; most panel and popup sizes below are
     * multiples or fractions of it.
     */
    protected int popupHeight;

    protected Bitmap sourceBitmap;

    public MyImageView borderImage;

    /* intent variable */
    public boolean fromIntent = false;

    /**
     * Passed into every EffectState built here; setEffectMode resets it to 0.5 for the black,
     * white and blur styles.
     */
    public float brightness = 0.5f;


    /**
     * True while a capture sequence is under way. resetCapture and resetForCapture empty the
     * buffers only when it is false, so shots of one sequence accumulate; the drop, error and
     * release handlers set it back to false.
     */
    protected boolean initialized = false;
    /**
     * Owns the open camera in its camera field, which many methods read directly; close is called
     * on pause, on release, on error and when a capture throws.
     */
    public CameraController2 cameraHolder;

    private PopupWindow borderPopup;
    /**
     * Slide time in ms for the effect strip, used by showEffectStrip and the R.id.eb click.
     */
    protected int animDuration = 500;

    /**
     * Cleared together with the other capture lists once every frame has decoded.
     */
    public List<Boolean> captureFlags = new ArrayList<Boolean>();

    /**
     * Created with the activity on the main thread, so handleMessage always runs on the UI thread;
     * only the decode loop of MSG_START_CAPTURE moves to its own thread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CAPTURE_FAILED:
                    // Frees the joined image before telling the user; the message text comes from
                    // StringLookup.
                    recycleBitmap(lastBitmap);
                    Toast.makeText(TemplateCameraActivity.this.getApplication(),
                            StringLookup.lookup(""), Toast.LENGTH_LONG)
                            .show();
                    dismissProgress();
                    break;
                // Sent 50 ms after the last shot of a sequence. The progress view is shown and the
                // circle timer hidden before the frames are decoded off the UI thread.
                case MSG_START_CAPTURE:
                    showProgress();
                    circleTimer.setVisibility(View.INVISIBLE);
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            String message = StringLookup.lookup("") + Runtime.getRuntime().totalMemory() + StringLookup.lookup("") + Debug.getNativeHeapAllocatedSize() / 1024;
                            Log.i(StringLookup.lookup(""), message);
                            boolean canProcess = true;
                            // initSize is read once before the loop. Each frame's shot number is
                            // index + 1, so the first call replaces lastBitmap and later calls
                            // append to it. The first frame that fails to decode sends
                            // MSG_IMAGE_DROP and stops the loop; the drop handler clears
                            // initialized so the next resetCapture empties the lists.
                            for (int index = 0, initSize = frameBuffers.size(); index < initSize; index++) {
                                boolean processed = shouldProcessFrame(frameBuffers.get(index), index + 1);
                                if (!processed) {
                                    messageHandler.sendEmptyMessage(MSG_IMAGE_DROP);
                                    canProcess = false;
                                    break;
                                }

                            }
                            // Once lastBitmap holds every shot, the raw JPEG bytes and per-shot
                            // flags are no longer read, so they are cleared before filtering
                            // continues on the main thread.
                            if (canProcess) {

                                captureFlags.clear();
                                frameBuffers.clear();
                                templateList.clear();
                                effectFlags.clear();
                                beautyFlags.clear();
                                messageHandler.sendEmptyMessage(MSG_PRE_PROCESSING);
                            }

                        }
                    };

                    new Thread(runnable).start();
                    break;
                case MSG_RELEASE:
                    // Sent 100 ms after handleCapturedBitmap. The camera is closed and initialized
                    // reset before the result leaves this screen, so a later resume starts a fresh
                    // sequence.
                    cameraHolder.close();
                    initialized = false;
                    Log.i(StringLookup.lookup(""), StringLookup.lookup("") + Runtime.getRuntime().totalMemory() + StringLookup.lookup("") + Debug.getNativeHeapAllocatedSize() / 1024);
                    templateList.clear();
                    effectFlags.clear();
                    beautyFlags.clear();
                    // fromIntent is set in onCreate when the launching intent's action matches a
                    // looked-up string; the finished image is read back from the path
                    // getFilePrefix returns.
                    if (fromIntent) {
                        Bitmap b = BitmapUtil.decodeFile(getFilePrefix());
                        // With a caller-supplied uri, the file it resolves to is replaced with a
                        // JPEG at quality 90, and the result is RESULT_OK only if the write
                        // finished; a stream failure still returns the uri, with RESULT_CANCELED.
                        if (outputUri != null) {
                            String path = UriUtil.getPath(TemplateCameraActivity.this
                                    .getApplicationContext(), outputUri);
                            File f = new File(path);
                            if (f.exists()) {
                                f.delete();
                            }

                            boolean saved = false;
                            try {
                                FileOutputStream out = new FileOutputStream(f);
                                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                                out.close();
                                saved = true;
                            } catch (FileNotFoundException fe) {
                                fe.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.setData(outputUri);
                            setResult(saved ? RESULT_OK : RESULT_CANCELED, intent);
                        } else {
                            // Without a uri the image is stored through saveBitmap as a PNG under
                            // DCIM and the file's uri goes back as the result.
                            File file = saveBitmap(StringLookup.lookup(""), b);
                            Intent intent = new Intent();
                            intent.setData(Uri.fromFile(file));
                            setResult(RESULT_OK, intent);
                        }
                        dismissProgress();
                        finish();
                    } else {
                        // Inside the app the joined bitmap is freed and the gallery screen opened
                        // with request code 4097; onActivityResult finishes this screen when that
                        // returns RESULT_OK. getGalleryClass and getCameraClass must return
                        // classes here.
                        recycleBitmap(lastBitmap);
                        dismissProgress();
                        Intent intent = new Intent(TemplateCameraActivity.this, getGalleryClass());
                        intent.putExtra(StringLookup.lookup(""), ratioMode);
                        intent.putExtra(StringLookup.lookup(""), getFilePrefix());
                        intent.putExtra(StringLookup.lookup(""), getFilePrefix());
                        intent.putExtra(StringLookup.lookup(""), getCameraClass().getName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityForResult(intent, 4097);
                    }
                    break;
                // A frame failed to decode or lastBitmap was gone. The screen goes back to
                // shooting: controls return, the bottom panel shows again for multi-shot layouts,
                // and initialized is cleared so the next shutter tap empties the buffers.
                case MSG_IMAGE_DROP:
                    dismissProgress();
                    recycleBitmap(lastBitmap);
                    if (cameraController.getFrameCount() != 1) {
                        bottomPanel.setVisibility(View.VISIBLE);
                    }
                    enableControls();
                    initialized = false;
                    Toast.makeText(getApplication(), StringLookup.lookup(""), Toast.LENGTH_LONG).show();
                    break;
                // Closes the camera and drops all capture state; lastBitmap is set to null, the
                // controls come back and a garbage collection is requested.
                case MSG_ERROR:
                    cameraHolder.close();
                    initialized = false;
                    Log.i(StringLookup.lookup(""), StringLookup.lookup("") + Runtime.getRuntime().totalMemory() + StringLookup.lookup("") + Debug.getNativeHeapAllocatedSize() / 1024);
                    lastBitmap = null;
                    templateList.clear();
                    effectFlags.clear();
                    beautyFlags.clear();
                    dismissProgress();
                    enableControls();
                    System.gc();
                    break;
                // Sent 100 ms after each shot except the last, so the preview runs again for the
                // next one; a failed restart is only logged.
                case MSG_PROCESSING:
                    try {
                        cameraHolder.camera.startPreview();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    applySquareCrop();
                    // With no interval the camera switch and shutter are enabled for a manual next
                    // shot. Otherwise the circle timer gets 2 for a 2 s interval and 4 for
                    // anything else, and the shutter stays disabled; the timer's end handler in
                    // setupViews takes a picture.
                    if (shotInterval == 0f) {
                        autoFocus = true;
                        findViewById(R.id.q_).setEnabled(true);
                        findViewById(R.id.ej).setEnabled(true);
                    } else {
                        circleTimer.setAngle(shotInterval == 2f ? 2f : 4f);
                        findViewById(R.id.ej).setEnabled(false);
                    }
                    break;
                // lastBitmap can be missing or recycled if an earlier step failed; that case goes
                // to the drop path instead of handleCapturedBitmap.
                case MSG_IMAGE:
                    if (lastBitmap != null && !lastBitmap.isRecycled()) {
                        handleCapturedBitmap(lastBitmap);
                    } else {
                        messageHandler.sendEmptyMessage(MSG_IMAGE_DROP);
                    }
                    break;
                // Sent by handleCameraError when onResume fails with an Exception; it frees the
                // capture, shows two toasts and restores the controls.
                case MSG_CAMERA_ERROR:
                    dismissProgress();
                    recycleBitmap(lastBitmap);
                    Toast.makeText(TemplateCameraActivity.this.getApplication(),
                            StringLookup.lookup(""), Toast.LENGTH_LONG)
                            .show();
                    if (cameraController.getFrameCount() != 1) {
                        bottomPanel.setVisibility(View.VISIBLE);
                    }
                    enableControls();
                    initialized = false;
                    Toast.makeText(getApplication(), StringLookup.lookup(""), Toast.LENGTH_LONG).show();
                    break;
                // The capture is filtered only for the front camera or when an effect or LUT is
                // active; a back-camera shot with neither goes straight to MSG_IMAGE. This chain
                // is separate from the preview chain.
                case MSG_PRE_PROCESSING:
                    if (cameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK
                            || activeEffect != null
                            || lutFilter != null) {

                        ArrayList<GPUImageFilter> gpuFiler = new ArrayList<GPUImageFilter>();
                        FilterChain filterChain = new FilterChain(gpuFiler);

                        // Front camera: a CameraConfig carries the mirror setting, 0 or 1 from
                        // invertFilter. Otherwise an EffectState is added, built from the current
                        // blur, colour and brightness when activeEffect exists, or a plain one
                        // when only lutFilter does.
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

                        // The callback replaces lastBitmap with the filtered image and moves on to
                        // MSG_IMAGE.
                        FilterFactory.applyFilter(lastBitmap, filterChain, new FilterCallback() {

                            @Override
                            public void onFilterComplete(Bitmap resultBitmap) {
                                lastBitmap = resultBitmap;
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
    private static List<CameraView.Mode> effectModes = new ArrayList<>();
    private static List<CameraView1.Mode> frontEffectModes = new ArrayList<>();

    static {
        // The three lists are filled in lock step so index i in each refers to the same mode; the
        // seven effect strip items from addEffectItems map onto these seven positions.
        frontEffectModes.add(CameraView1.Mode.SINGLE);
        effectModes.add(CameraView.Mode.SINGLE);
        sceneNames.add(StringLookup.lookup(""));
        frontEffectModes.add(CameraView1.Mode.DOUBLE);
        effectModes.add(CameraView.Mode.DOUBLE);
        sceneNames.add(StringLookup.lookup(""));
        frontEffectModes.add(CameraView1.Mode.TRIPLE);
        effectModes.add(CameraView.Mode.TRIPLE);
        sceneNames.add(StringLookup.lookup(""));
        frontEffectModes.add(CameraView1.Mode.QUAD);
        effectModes.add(CameraView.Mode.QUAD);
        sceneNames.add(StringLookup.lookup(""));
        frontEffectModes.add(CameraView1.Mode.PANORAMA);
        effectModes.add(CameraView.Mode.PANORAMA);
        sceneNames.add(StringLookup.lookup(""));
        frontEffectModes.add(CameraView1.Mode.SQUARE);
        effectModes.add(CameraView.Mode.SQUARE);
        sceneNames.add(StringLookup.lookup(""));
        frontEffectModes.add(CameraView1.Mode.VIDEO);
        effectModes.add(CameraView.Mode.VIDEO);
        sceneNames.add(StringLookup.lookup(""));
    }
    int exposureHalfWidth = 0;
    public Callback filterRunner;
    public boolean beautyEnabled = false;
    public boolean recording = false;
    public boolean frontCameraOn = false;
    public boolean front = false;
    public String isoKey = null;
    private Boolean isoSupported = false;
    /**
     * Current shooting shape; setShootingMode writes it, CameraPreferences restores it and
     * onResume branches on it for mirror and fisheye setup.
     */
    public BorderDrawer.ShapeType shapeMode = BorderDrawer.ShapeType.RECTANGLE;

    /**
     * Compared with CAMERA_FACING_BACK (0) when filtering captures, but setDisplayMode also stores
     * its mode number here, and setupMirror turns 0 into 1.
     */
    public int cameraFacing = 0;
    public boolean burstEnabled = false;
    /**
     * Copied from shapeMode by the teardown methods whenever the two differ.
     */
    private BorderDrawer.ShapeType defaultShape = BorderDrawer.ShapeType.RECTANGLE;
    /**
     * Shots in the current sequence, read from cameraController.getFrameCount when a sequence
     * starts; burstIndex counts up to it.
     */
    protected int shotCount = 1;
    private int rotationAngle = 0;
    private int rotationDelta = 0;
    private int exposureStep = 0;
    private int sensorStep = 0;

    private int frameRateLimit = 30;
    private double exposureValue = 0.0d;
    /**
     * One JPEG byte array per shot, filled by the jpeg callback of takePicture and read by the
     * decode thread; cameraStateList, effectFlags, beautyFlags and frontCameraFlags each get one
     * entry per shot alongside it.
     */
    protected List<byte[]> frameBuffers = new ArrayList<>();
    private Matrix transformMatrix = new Matrix();
    /**
     * Height over width of the shooting shape: 1.3333334 for 3:4, 1.7777778 for 16:9, 1.0 for
     * square, mirror and fisheye. updateLayoutParams sizes the masks from it.
     */
    public float aspectRatio = 1.3333334f;
    int seekBarRightPadding = 0;

    protected boolean animating = false;
    public boolean autoFocusActive = false;
    private boolean hasTwoCameras = false;
    /**
     * Cleared while focus lock is on, so a preview touch only restarts the hint timer instead of
     * focusing.
     */
    public boolean focusIndicatorEnabled = true;
    /**
     * Which CameraView is shown, flipped by toggleCamera; it picks the static camera used for
     * capture and focus lock and the rotation in handleCapturedBitmap.
     */
    public boolean backCamera = true;
    private List effectItems = new ArrayList();
    private String isoValuesKey = null;
    /**
     * Height of the top and bottom masks from updateLayoutParams; handlePreviewTouch also adds it
     * to its lower touch limit.
     */
    private int maskHeight = 0;
    protected List<Boolean> effectFlags = new ArrayList<>();
    protected List<Boolean> beautyFlags = new ArrayList<>();
    public boolean effectOn;
    public Bitmap capturedBitmap;
    public MyImageView gridToggleView;
    public ImageView modeIconView;

    // ISO控制按钮
    public Button isoButton1;
    public Button isoButton7;
    protected CameraStyleBar cameraStyleBar;
    public CameraController.CameraModeType cameraModeType;
    protected DetectionTask overlayController;
    protected CameraOverlay cameraOverlay;
    public CameraOverlay.EffectEntry styleType;
    private String photoOutputPath;
    private String flattenedParameters;
    public CameraManager beautyParams;
    public CameraConfig cameraConfig;
    public BottomBar borderHelper;
    protected int capturedCount = 0;
    protected int burstIndex = 0;

    /**
     * Square step of advanceStep: the ratio button shows the square icon and the shape becomes
     * SQUARE, which sets the aspect ratio to 1.0. The preview layout keeps the size the 3:4 step
     * gave it.
     */
    private void showSquarePreview() {
        fullscreenImage.setImageBitmap(squareRatioBitmap);
        setShootingMode(BorderDrawer.ShapeType.SQUARE);
        refreshFilterIcons();
    }

    /**
     * Seven items with the same drawable and a looked-up label each, matching the seven entries of
     * effectModes; position i in effectList selects mode i.
     */
    private void addEffectItems() {
        FilterItem2 effectItem1 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        effectItems.add(effectItem1);
        FilterItem2 effectItem2 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        effectItems.add(effectItem2);
        FilterItem2 effectItem3 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        effectItems.add(effectItem3);
        FilterItem2 effectItem4 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        effectItems.add(effectItem4);
        FilterItem2 effectItem5 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        effectItems.add(effectItem5);
        FilterItem2 effectItem6 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        effectItems.add(effectItem6);
        FilterItem2 effectItem7 = new FilterItem2(StringLookup.lookup(""), R.drawable.ct);
        effectItems.add(effectItem7);
    }


    /**
     * Copies the current colour, recording and brightness values into activeEffect and lets
     * filterRunner redraw. activeEffect must exist; setEffectMode reaches this only for styles
     * where initEffect has just ensured one.
     */
    private void applyRendererSettings() {
        this.activeEffect.setColorBalance(this.colorBalance);
        activeEffect.setRecording(this.recording);
        this.activeEffect.setBrightness(this.brightness);
        this.filterRunner.apply();
    }

    /**
     * Runs on each resume; both paths sit in the same looked-up folder under the app context and
     * differ only in their looked-up names.
     */
    private void initOutputPaths() {
        Context applicationContext = getApplicationContext();
        String folder = StringLookup.lookup("");
        this.photoOutputPath = FileUtils.createPath(applicationContext, folder, StringLookup.lookup(""));
        this.videoOutputPath = FileUtils.createPath(getApplicationContext(), folder, StringLookup.lookup(""));
    }

    /**
     * Builds the mirror controls. Overlays from another mode are released first, the facing value
     * is turned into a display mode, the camera config gets that facing and mode 1 when the front
     * camera is on, else 0, and the chain is rebuilt before the style bar is added.
     */
    private void setupMirror() {
        this.cameraContainer.setVisibility(View.VISIBLE);
        overlayContainer.removeAllViews();
        if (this.borderHelper != null) {
            this.borderHelper.release();
            this.borderHelper = null;
        }
        if (this.overlayController != null) {
            this.overlayController.release();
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
        // mapModeIndex has no case for 0 and falls back to position 1, so changing the field keeps
        // cameraFacing in line with what the bar shows.
        if (cameraFacing == 0) {
            cameraFacing = 1;
        }
        cameraConfig.setFacing(cameraFacing);
        if (frontCameraOn) {
            cameraConfig.setMode(1);
        } else {
            cameraConfig.setMode(0);
        }
        rebuildFilterChain();
        cameraStyleBar.setCurBottomBarMode(mapModeIndex(cameraFacing));
        cameraStyleBar.setCameraStyleListener(new CameraStyleBar.CameraStyleListener() {
            @Override
            public void onToggle() {
                TemplateCameraActivity.this.toggleSetting();
            }

            // Maps a style bar position to a display mode, the reverse of mapModeIndex: 1 gives 1,
            // 2 gives 2, 4 gives 3, 5 gives 4, 6 gives 5, and 3 gives mode 1 with front set and
            // the thin mirror layout. Any other position is ignored. Style 4 works by leaving
            // layoutType at its starting 3.
            @Override
            public void onStyleSelected(int style) {
                if (style == 1) {
                    TemplateCameraActivity.this.front = false;
                    cameraModeType = CameraController.CameraModeType.ONE_SINGLE;
                    TemplateCameraActivity.this.setDisplayMode(1);
                    return;
                }
                int layoutType = 3;
                if (style != 2) {
                    if (style != 4) {
                        if (style == 5) {
                            TemplateCameraActivity.this.front = false;
                            cameraModeType = CameraController.CameraModeType.ONE_SINGLE;
                            TemplateCameraActivity.this.setDisplayMode(4);
                            return;
                        }
                        if (style != 3) {
                            if (style == 6) {
                                TemplateCameraActivity.this.front = false;
                                cameraModeType = CameraController.CameraModeType.ONE_SINGLE;
                                TemplateCameraActivity.this.setDisplayMode(5);
                            }
                            return;
                        }
                        TemplateCameraActivity.this.front = true;
                        cameraModeType = CameraController.CameraModeType.THIN_MIRROR;
                        TemplateCameraActivity.this.setDisplayMode(1);
                        return;
                    }
                } else {
                    layoutType = 2;
                }
                TemplateCameraActivity.this.front = false;
                cameraModeType = CameraController.CameraModeType.ONE_SINGLE;
                TemplateCameraActivity.this.setDisplayMode(layoutType);
            }
        });
        // The bar is half of popupHeight tall and centred vertically; the index check keeps it
        // from being added twice.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.popupHeight / 2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        if (this.overlayContainer.indexOfChild(cameraStyleBar) < 0) {
            overlayContainer.addView(cameraStyleBar, layoutParams);
        }
    }

    /**
     * Restores the saved camera setup on resume. layoutMode and cameraModeType get the same saved
     * mode, and the timer icon comes from the saved seconds: 3, 5 and 7 have their own icon,
     * anything else the off icon.
     */
    private void loadPreferences() {
        this.animating = false;
        this.layoutMode = this.cameraModeType = CameraPreferences.getCameraMode();
        this.currentFilter = CameraPreferences.getFilter();
        shapeMode = CameraPreferences.getBorderShape();
        this.audioEnabled = CameraPreferences.isAudioEnabled();
        this.aspectRatio = CameraPreferences.getAspectRatio();
        this.cameraFacing = CameraPreferences.getCameraFacing();
        this.invertFilter = CameraPreferences.isInvertFilter();
        this.timerSeconds = CameraPreferences.getTimerSeconds();
        ((ImageView) findViewById(R.id.fm)).setImageBitmap(timerSeconds == 3 ? timer3Bitmap : timerSeconds == 5 ? timer5Bitmap : timerSeconds == 7 ? timer7Bitmap : timerOffBitmap);
        this.styleType = CameraPreferences.getFisheyeStyle();
        this.effectOn = CameraPreferences.isEffectOn();
        this.beautyEnabled = CameraPreferences.isBeautyEnabled();
    }

    /**
     * Starts a capture sequence like resetCapture, but resets burstIndex where resetCapture resets
     * capturedCount, and always disables the controls. The buffers are emptied only when no
     * sequence is running; multi-shot layouts drop the border and overlay helpers before the
     * countdown starts.
     */
    private void resetForCapture() {
        clearOverlays();
        if (!this.initialized) {
            this.frameBuffers.clear();
            this.templateList.clear();
            effectFlags.clear();
            beautyFlags.clear();
            this.burstIndex = 0;
            this.shotCount = this.cameraController.getFrameCount();
        }
        if (this.shotCount > 1) {
            if (this.borderHelper != null) {
                this.borderHelper.release();
                this.borderHelper = null;
            }
        }
        if (this.shotCount > 1) {
            if (this.overlayController != null) {
                this.overlayController.release();
                this.overlayController = null;
            }
        }
        this.initialized = true;
        disableControls();
        startCountdown();
    }

    // 解析参数字符串，确定 ISO 参数名及可选值
    private void parseIsoParameters() {
        // flattenedParameters is the string showPopupWindow reads from the camera just before it
        // calls setupIsoButtons, which calls this; it must not be null.
        String parameters = this.flattenedParameters;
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
                    this.isoValuesKey = keyword3;
                    key = StringLookup.lookup("");
                } else {
                    String keyword4 = StringLookup.lookup("");
                    if (parameters.contains(keyword4)) {
                        this.isoValuesKey = keyword4;
                        key = StringLookup.lookup("");
                    } else {
                        key = null;
                    }
                    if (this.isoKey != null) {
                        String tail = parameters.substring(parameters.indexOf(this.isoValuesKey));
                        String values = tail.substring(tail.indexOf("") + 1);
                        this.isoValues = (values.contains("") ? values.substring(0, values.indexOf("")) : values).split("");
                        if (this.isoValues.length >= 2) {
                            this.isoSupported = true;
                        }
                    }
                    this.isoSupported = isoOff;
                }
                this.isoKey = key;
                this.isoSupported = isoOff;
                keyword = null;
            }
        }
        // These three assignments run on every path and are the last to set the fields, whatever
        // the branches above wrote.
        this.isoValuesKey = keyword;
        this.isoKey = StringLookup.lookup("");
        this.isoSupported = isoOff;
    }

    /**
     * Flips horizontally: x is scaled by -1 and then shifted right by the width, so a pixel at x =
     * 0 in a 100-wide bitmap lands at x = 100. The flipped copy comes from createBitmap; this
     * method does not recycle the source.
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1.0f, 1.0f);
        matrix.postTranslate(bitmap.getWidth(), 0.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * Each of the seven buttons is shown only when findShortestMatch finds a value for its
     * looked-up label; its click writes that value under isoKey and marks the button selected. The
     * values are fixed when the popup is built.
     */
    private void setupIsoButtons(View view) {
        parseIsoParameters();
        if (isoSupported) {
            view.findViewById(R.id.au).setVisibility(View.VISIBLE);
            String isoValue1 = findShortestMatch(this.isoValues, StringLookup.lookup(""));
            if (isoValue1 != null) {
                this.isoButton1 = (Button) view.findViewById(R.id.as);
                this.isoButton1.setVisibility(View.VISIBLE);
                this.isoButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, isoValue1);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton1);
                    }
                });
            }
            String isoValue2 = findShortestMatch(this.isoValues, StringLookup.lookup(""));
            if (isoValue2 != null) {
                this.isoButton2 = (Button) view.findViewById(R.id.am);
                this.isoButton2.setVisibility(View.VISIBLE);
                this.isoButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, isoValue2);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton2);
                    }
                });
            }
            String isoValue3 = findShortestMatch(this.isoValues, StringLookup.lookup(""));
            if (isoValue3 != null) {
                this.isoButton3 = (Button) view.findViewById(R.id.ao);
                this.isoButton3.setVisibility(View.VISIBLE);
                this.isoButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, isoValue3);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton3);
                    }
                });
            }
            String isoValue4 = findShortestMatch(this.isoValues, StringLookup.lookup(""));
            if (isoValue4 != null) {
                this.isoButton4 = (Button) view.findViewById(R.id.aq);
                this.isoButton4.setVisibility(View.VISIBLE);
                this.isoButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, isoValue4);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton4);
                    }
                });
            }
            String isoValue5 = findShortestMatch(this.isoValues, StringLookup.lookup(""));
            if (isoValue5 != null) {
                this.isoButton5 = (Button) view.findViewById(R.id.ar);
                this.isoButton5.setVisibility(View.VISIBLE);
                this.isoButton5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, isoValue5);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton5);
                    }
                });
            }
            String isoValue6 = findShortestMatch(this.isoValues, StringLookup.lookup(""));
            if (isoValue6 != null) {
                this.isoButton6 = (Button) view.findViewById(R.id.an);
                this.isoButton6.setVisibility(View.VISIBLE);
                this.isoButton6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, isoValue6);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton6);
                    }
                });
            }
            String isoValue7 = findShortestMatch(this.isoValues, StringLookup.lookup(""));
            if (isoValue7 != null) {
                this.isoButton7 = (Button) view.findViewById(R.id.ap);
                this.isoButton7.setVisibility(View.VISIBLE);
                this.isoButton7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TemplateCameraActivity.this.setCameraParameter(TemplateCameraActivity.this.isoKey, isoValue7);
                        TemplateCameraActivity.this.setSelectedISO(TemplateCameraActivity.this.isoButton7);
                    }
                });
            }
            return;
        }
        // Without ISO support the R.id.e7 section is removed from the layout.
        view.findViewById(R.id.e7).setVisibility(View.GONE);
    }
    /**
     * Preview size in pixels: initLayoutSizes and applyFullscreenLayout set 16:9,
     * applyPreviewLayout 3:4. initEffect, setDisplayMode and updateLayoutParams read it.
     */
    private int previewHeight;
    public int screenWidth;
    public Bitmap templateBitmap;
    public Bitmap frameBitmap;
    private RelativeLayout previewLayout;
    private int topLimit;

    /**
     * Wired to R.id.dq. Runs the clearState hook, shows the camera container again and drops every
     * overlay and helper, like resetToPreview but without rebuilding the BorderDrawer.
     */
    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.clearState();
            TemplateCameraActivity.this.cameraContainer.setVisibility(View.VISIBLE);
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

    private int previewWidth;
    /**
     * Three quarters of the screen height, the space applyPreviewLayout fits the 3:4 preview into.
     */
    private int previewAreaHeight;
    // The normal fisheye style uses the LUT filter; any other style uses an effect state over a blank frame.
    private void initEffect(CameraOverlay.EffectEntry style) {
        // Switching to normal drops activeEffect, so MSG_PRE_PROCESSING and rebuildFilterChain see
        // only the LUT.
        if (style == CameraOverlay.EffectEntry.FISHEYE_NORMAL) {
            if (this.activeEffect != null) {
                this.activeEffect = null;
            }
            this.lutFilter = new FilterChain2();
        } else {
            this.lutFilter = null;
            // An existing effect state is kept across style changes; only its colour values change
            // afterwards in setEffectMode.
            if (this.activeEffect == null) {
                this.activeEffect = new EffectState(
                        StringLookup.decode(""),
                        1.3333334f,
                        this.blurEnabled,
                        this.colorBalance,
                        true,
                        false,
                        0.5f,
                        this.brightness,
                        5.0f
                );
                // previewWidth and previewHeight must be set already, as initLayoutSizes does in
                // onCreate; Bitmap.createBitmap throws for a width or height of 0.
                Bitmap bgBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bgBitmap);
                canvas.drawColor(Color.TRANSPARENT);
                this.activeEffect.setBitmap(bgBitmap);
            }
        }
        // The rebuild runs on the executor thread, so the preview shows the new effect after it
        // runs, not when this method returns.
        rebuildFilterChain();
    }

    /**
     * Sizes the screen in quarters. On a 1920-pixel-tall screen popupHeight is 480, the panel
     * R.id.dy gets 1440, and the bar and camera container 480 each. The preview is 16:9 of the
     * width, 1920 tall for a 1080 width. Needs screenWidth, bottomBar and cameraContainer from
     * setupViews.
     */
    private void initLayoutSizes() {
        this.popupHeight = ScreenUtils.getScreenHeight(this) / 4;
        this.previewAreaHeight = this.popupHeight * 3;
        View bottomPanel = findViewById(R.id.dy);
        LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
        panelParams.width = screenWidth;
        panelParams.height = this.popupHeight * 3;
        bottomPanel.setLayoutParams(panelParams);
        FrameLayout.LayoutParams barParams = (FrameLayout.LayoutParams) bottomBar.getLayoutParams();
        barParams.height = popupHeight;
        bottomBar.setLayoutParams(barParams);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) cameraContainer.getLayoutParams();
        containerParams.height = popupHeight;
        cameraContainer.setLayoutParams(containerParams);
        previewLayout = (RelativeLayout) findViewById(R.id.po);
        FrameLayout.LayoutParams previewParams = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        // Preview keeps a 16:9 aspect ratio
        previewWidth = screenWidth;
        previewHeight = (int) (previewWidth * 1.7777778f);
        Log.e(StringLookup.decode(""), "" + previewWidth);
        Log.e(StringLookup.decode(""), "" + previewHeight);
        previewParams.height = previewHeight;
        previewParams.width = previewWidth;
        previewLayout.setLayoutParams(previewParams);
        // handlePreviewTouch ignores touches above this 120 dp line; panelHeight is its lower
        // bound.
        this.topLimit = ScreenUtils.dpToPx(this, 120.0f);
        this.panelHeight = this.popupHeight;
    }

    /**
     * Builds the fisheye controls: whatever overlay was showing is cleared, the saved style is
     * applied through setEffectMode before the listener is attached, and each later choice is
     * saved in CameraPreferences.
     */
    private void setupFisheye() {
        cameraContainer.setVisibility(View.VISIBLE);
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
            animating = false;
            cameraOverlay = null;
        }
        if (defaultShape != shapeMode) {
            defaultShape = shapeMode;
        }
        cameraOverlay = new CameraOverlay(this);
        setEffectMode(styleType);
        cameraOverlay.setOnFisheyeStyleChangeListener(new CameraOverlay.FisheyeStyleChangeListener() {
            @Override
            public void onFisheyeStyleChanged(CameraOverlay.EffectEntry newStyle) {
                TemplateCameraActivity.this.styleType = newStyle;
                TemplateCameraActivity.this.setEffectMode(newStyle);
                CameraPreferences.saveFisheyeStyle(newStyle);
            }
        });
        // Half of popupHeight tall and centred vertically; added only if not already present.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, popupHeight / 2);
        params.gravity = Gravity.CENTER_VERTICAL;
        if (overlayContainer.indexOfChild(cameraOverlay) < 0) {
            overlayContainer.addView(cameraOverlay, params);
        }
    }


    private View secondaryButton;
    private CameraView1 frontCameraView;
    public SeekBar seekBar;
    public Bitmap filterIconBitmap;
    private View morePanelButton;
    private View autoFocusButton;
    public Bitmap overlayHiddenIcon;
    /**
     * The border drawer's items shown in the layout popup grid; the square and rectangle options
     * refill this same list so the adapter can refresh.
     */
    public List<FilterItem> layoutItems;
    private View gridButton;
    public ImageView effectIcon;
    protected Bitmap placeholderBitmap;
    private View sceneModeButton;
    private CameraManager2 cameraManager;
    private View effectButton;
    private MyImageView randomTemplateImage;
    public Bitmap effectBitmap;
    private ImageView bottomPreview;
    private MyImageView switchCameraImage;
    private MyImageView detailButtonImage;
    private View beautyToggleButton;
    private ImageView noFilterImage;
    private RelativeLayout rootLayout;
    public ImageView flashIcon;
    public RecyclerView effectList;
    private ImageView resetButtonImage;
    private View timerButton;
    public BorderDrawer borderDrawer;
    private View launchButton;
    private ImageView sceneIcon;
    public Bitmap resultBitmap;
    private CameraView backCameraView;
    private View sceneToggleButton;
    public CameraGridView gridView;
    /**
     * Filter type of each shot, appended in step with frameBuffers.
     */
    protected List<FilterType> cameraStateList = new ArrayList<>();

    /**
     * Wired to R.id.ej, the shutter image; each tap starts or continues a capture sequence through
     * resetCapture.
     */
    class ShutterClickListener implements View.OnClickListener {
        private ShutterClickListener() {}

        @Override
        public void onClick(View view) {
            resetCapture();
        }
    }

    // 是否显示网格线
    class GridToggleClickListener implements View.OnClickListener {
        private GridToggleClickListener() {}

        @Override
        public void onClick(View view) {
            if (gridView.getVisibility() == View.INVISIBLE) {
                // Brought to the front before it is shown so the grid draws over the preview.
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

    /**
     * Finds and wires the views once from onCreate. Icons load first because listeners and
     * loadPreferences read them; screenWidth and screenHeight are measured before initZoomSeekBar
     * and CameraConfig2 use them; filterRunner must exist before CameraController2, which takes
     * it.
     */
    private void setupViews() {
        String message = StringLookup.lookup("") + Runtime.getRuntime().totalMemory();
        Log.i(StringLookup.lookup(""), message);

        screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());

        loadFilterBitmaps();
        initZoomSeekBar();

        CameraConfig2.getInstance().setSize(screenWidth, screenHeight);
        filterRunner = new Callback(getApplicationContext());
        filterRunner.setScaleType(Callback.ScaleType.CENTER_CROP);

        cameraManager = new CameraManager2(getApplicationContext());
        cameraHolder = new CameraController2(this, cameraManager, filterRunner, screenWidth, screenHeight);

        // One preview view per camera; the front one starts hidden and toggleCamera swaps them.
        backCameraView = (CameraView) findViewById(R.id.ea);
        frontCameraView = (CameraView1) findViewById(R.id.eq);
        frontCameraView.setVisibility(View.GONE);

        cameraSwitchButton = findViewById(R.id.q_);
        cameraSwitchButton.setOnClickListener(new CameraSwitchClickListener());

        flashToggleButton = findViewById(R.id.p4);
        flashToggleButton.setOnClickListener(new FlashToggleListener());

        timerButton = findViewById(R.id.or);
        timerButton.setOnClickListener(new TimerClickListener());

        gridButton = findViewById(R.id.p6);
        gridToggleView = (MyImageView) findViewById(R.id.k7);
        gridButton.setOnClickListener(new GridToggleClickListener());

        sceneModeButton = findViewById(R.id.q9);
        sceneModeButton.setOnClickListener(new SceneModeClickListener());

        flashIcon = (ImageView) findViewById(R.id.ld);

        effectIcon = (ImageView) findViewById(R.id.zn);
        effectButton = findViewById(R.id.qg);
        effectButton.setOnClickListener(new EffectClickListener());

        modeIconView = (ImageView) findViewById(R.id.k8);
        sceneToggleButton = findViewById(R.id.p_);
        sceneToggleButton.setOnClickListener(new SceneToggleClickListener());

        beautyButton = (ImageView) findViewById(R.id.je);
        beautyToggleButton = findViewById(R.id.oe);
        beautyToggleButton.setOnClickListener(new BeautyToggleListener());

        launchButton = findViewById(R.id.q5);
        launchButton.setOnClickListener(new SettingsClickListener());

        autoFocusButton = findViewById(R.id.qa);
        autoFocusButton.setOnClickListener(new AutoFocusClickListener());

        // The manager is started only when isAvailable reports it can be.
        if (cameraManager.isAvailable()) {
            cameraManager.start();
        }

        findViewById(R.id.ob).setOnClickListener(new CloseClickListener());

        morePanelButton = findViewById(R.id.pq);
        morePanelButton.setOnClickListener(new OverlayClickListener());

        overlayContainer = (FrameLayout) findViewById(R.id.xi);
        borderDrawer = new BorderDrawer(shapeMode);
        resetButtonImage = (ImageView) findViewById(R.id.ej);
        resetButtonImage.setOnClickListener(new ShutterClickListener());
        bottomBar = (LinearLayout) findViewById(R.id.ce);
        // secondaryButton and bottomPreview are the same R.id.dv view: one field takes clicks, the
        // other the image updateShotIndicator sets.
        secondaryButton = findViewById(R.id.dv);
        bottomPreview = (ImageView) findViewById(R.id.dv);
        modeIcon = (ImageView) findViewById(R.id.dx);
        secondaryButton.setOnClickListener(new BorderClickListener());

        findViewById(R.id.eg).setOnClickListener(new DetailClickListener());
        findViewById(R.id.dz).setOnClickListener(new EffectStripClickListener());
        noFilterImage = (ImageView) findViewById(R.id.dz);
        findViewById(R.id.ed).setOnClickListener(new RandomTemplateClickListener());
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
                // Progress 0 to 100 maps linearly onto the camera's zoom range, so progress 50
                // with a max zoom of 30 gives 15. Skipped while burstEnabled is set or no camera
                // is open. Every change, even a skipped one, pushes back the hint's hide timer.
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

                if (hintTimer != null) {
                    hintTimer.hideAfterDelay();
                }
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
            }
        });

        placeholderBitmap = loadRawBitmap(R.drawable.kl);

        // Both sizes are the screen width, and the layout starts single-frame.
        cameraController = new CameraController();
        cameraController.setup(ScreenUtils.getScreenWidth(getApplicationContext()), ScreenUtils.getScreenWidth(getApplicationContext()), CameraController.CameraModeType.ONE_SINGLE);

        circleTimer = (CircleTimer) findViewById(R.id.f5);
        // When the circle timer finishes it hides itself and takes a picture.
        circleTimer.setCircleTimerOver(new CircleTimer.OnTimerOverListener() {
            @Override
            public void onTimerOver() {
                circleTimer.setVisibility(View.INVISIBLE);
                takePictureSafely();
            }
        });

        bottomPanel = (FrameLayout) findViewById(R.id.h6);
        cameraContainer = (FrameLayout) findViewById(R.id.xj);
        takePictureLight = (TakePictureLightView) findViewById(R.id.nv);
        countDownView = (CountDownTimerView) findViewById(R.id.fl);
        // An empty listener; onDestroy clears it again.
        countDownView.setFinishListener(new CountDownTimerView.FinishListener() {});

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

        // The effect strip R.id.ec starts hidden; R.id.eb slides it out by popupHeight, and
        // showEffectStrip slides it back to 0.
        findViewById(R.id.ec).setVisibility(View.GONE);
        findViewById(R.id.eb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TemplateCameraActivity activity = TemplateCameraActivity.this;
                activity.animateViewProperty(activity.findViewById(R.id.ec), 0.0F, popupHeight, animDuration);
            }
        });

        addEffectItems();

        effectList = (RecyclerView) findViewById(R.id.ss);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectList.setLayoutManager(linearLayoutManager);
        EffectAdapter effectAdapter = new EffectAdapter(effectItems);
        effectList.setAdapter(effectAdapter);
        // The clicked position indexes both mode lists; any failure, including a position past the
        // lists, is caught and logged.
        effectAdapter.setOnItemClickListener(new EffectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    backCameraView.setEffect(effectModes.get(position));
                    frontCameraView.setEffect(frontEffectModes.get(position));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Tints the shutter white and reloads the detail, random and no-filter icons; the no-filter
     * icon is shown only while no filter is active.
     */
    private void refreshFilterIcons() {
        resetButtonImage.setColorFilter(Color.WHITE);
        detailButtonImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.ba));
        randomTemplateImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.c5));
        noFilterBitmap = loadRawBitmap(R.drawable.b9);
        if (currentFilter == FilterType.NOFILTER) {
            noFilterImage.setImageBitmap(noFilterBitmap);
        }
    }

    /**
     * Turns a display mode into a style bar position: 1 gives 1, or 3 when front is set; 2 gives
     * 2; 3, 4 and 5 give 4, 5 and 6; anything else 1. onStyleSelected in setupMirror maps back the
     * other way.
     */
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
        // cameraParams must come from showPopupWindow. With one or no supported mode both R.id.en
        // and R.id.b2 are hidden. Each button appears only for a supported looked-up mode, and its
        // click marks it and writes that mode to the camera.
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
        // totalMem needs API 16, so older devices fall through to tier 0. The limit is
        // 2,000,000,000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            context.getSystemService(ActivityManager.class)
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
        // previewMatrix maps camera space onto focusView with x flipped, and its inverse maps the
        // touch back. On a 1000 by 2000 view a touch at (1000, 2000) becomes (-1000, 1000), and
        // the swap gives (1000, -1000). The 100-unit box around it is then clamped: left 900,
        // right 1000, top -1000, bottom -900.
        float[] points = new float[2];
        points[0] = x;
        points[1] = y;
        previewMatrix.setScale(-1.0f, 1.0f);
        previewMatrix.postScale(focusView.getWidth() / 2000.0f, focusView.getHeight() / 2000.0f);
        previewMatrix.postTranslate(focusView.getWidth() / 2.0f, focusView.getHeight() / 2.0f);
        previewMatrix.invert(transformMatrix);
        transformMatrix.mapPoints(points);
        float temp = points[1];
        points[1] = points[0];
        points[0] = temp;
        // The front camera's x axis runs the other way, so its coordinate is negated after the
        // swap.
        if (!backCamera) {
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

    /**
     * Gives the label shown for a filter; each case looks up its own string and any type not
     * listed falls to the default.
     */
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
        // Any item containing the text counts, not only prefixes. With items a100 and a1000 and
        // text 100 both match and a100, the shorter, is returned; on equal lengths the earlier
        // item wins. items must not be null.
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
    private Bitmap filterOnBitmap;
    private Bitmap fullRatioBitmap;
    private Bitmap noFilterBitmap;
    public Bitmap sceneOffBitmap;
    private Bitmap squareRatioBitmap;
    public Bitmap timer3Bitmap;
    public Bitmap timer7Bitmap;
    public Bitmap timer5Bitmap;
    public Bitmap borderBitmap;
    public Bitmap flashFirstIcon;
    public Bitmap flashSecondIcon;
    public Bitmap flashThirdIcon;
    public Bitmap frontLightOnBitmap;
    public Bitmap manualModeBitmap;
    public Bitmap gridOnBitmap;
    public Bitmap gridOffBitmap;
    public Bitmap effectOnBitmap;
    public Bitmap effectOffBitmap;
    public Bitmap sceneOnBitmap;
    public boolean autoFocusEnabled = false;
    private ImageView tintedImage;
    private MyImageView filterIconImage;
    private MyImageView templateIconImage;
    public ImageAdapter layoutAdapter;
    /**
     * Whether each shot came from the front camera, appended in step with frameBuffers.
     */
    public List<Boolean> frontCameraFlags = new ArrayList<>();
    int seekBarLeft = 0;
    int seekBarWidth = 0;
    /**
     * The selected filter type; saved on change, restored in loadPreferences and read by
     * rebuildFilterChain and the preview icon.
     */
    protected FilterType currentFilter;

    private String cameraMode;
    public int maxExposure;

    /**
     * Sets up the exposure seek bar and the label that follows its thumb.
     * @param view
     */
    private void initExposureSeekBar(View view) {
        // The sizes are worked out only while exposureParams is still null, so the first popup
        // fixes them and later popups reuse them.
        seekBar = (SeekBar) view.findViewById(R.id.dt);
        int dp = ScreenUtils.dpToPx(getApplicationContext(), 20.0f);
        // The label is 5/12 of a third of popupHeight, so 480 gives 66 pixels, and its text size
        // is three fifths of that height in dp.
        int popupH = (int) (popupHeight / 3.0f / 12.0f * 5);
        seekBar.setPadding(dp, 0, dp, 0);
        exposureText = (TextView) view.findViewById(R.id.rx);
        if (exposureParams == null) {
            exposureParams = (FrameLayout.LayoutParams) exposureText.getLayoutParams();
            exposureParams.height = popupH;
            exposureParams.topMargin = 0;
            //文子大小调整
            exposureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.pxToDp(getApplication(), popupH) / 5.0f * 3.0f);
            exposureHalfWidth = exposureParams.width / 2;
            seekBarParams = (FrameLayout.LayoutParams) seekBar.getLayoutParams();
            //计算滚动条的高度宽度
            seekBarLeft = ScreenUtils.dpToPx(this, 90.0f);
            seekBarRightPadding = ScreenUtils.dpToPx(this, 40.0f);
            // The bar spans the screen less 90 dp on the left and 40 dp on the right; the label
            // starts centred over it, and topMargin is popupHeight times 0.47916666 over 3, 76
            // pixels for 480.
            seekBarWidth = ScreenUtils.getScreenWidth(this) - seekBarLeft - seekBarRightPadding;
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
                // Progress 0 to 100 becomes 0 to 1 for applyExposure, and the label follows the
                // thumb inside the bar's 20 dp padding. Above the middle the label shows a share
                // of maxExposure, below it a share of minExposure: with limits 12 and -12,
                // progress 75 shows 6 and progress 25 shows -6.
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
        // A saved positive compensation is turned back into a bar position: 6 with a max of 12
        // gives 75.
        if (initialExposure != 0) {
            seekBar.setProgress(initialExposure);
            if (initialExposure >= 0) {
                seekBar.setProgress((int) ((initialExposure) / (maxExposure * 1.0f) * 50 + 50));
                exposureText.setText(initialExposure + "");
            }
        }
    }

    /**
     * Decodes each toggle icon from raw resources once in setupViews; the ratio icons and the
     * border icon go through BitmapUtil.loadBitmap instead.
     */
    private void loadFilterBitmaps() {
        intervalOffBitmap = loadRawBitmap(R.drawable.kv);
        interval2Bitmap = loadRawBitmap(R.drawable.kx);
        interval4Bitmap = loadRawBitmap(R.drawable.ku);
        bitmapToggleOff = loadRawBitmap(R.drawable.kp);
        bitmapToggleOn = loadRawBitmap(R.drawable.kq);
        flashFirstIcon = loadRawBitmap(R.drawable.rl);
        flashOffBitmap = loadRawBitmap(R.drawable.rr);
        flashSecondIcon = loadRawBitmap(R.drawable.rn);
        flashThirdIcon = loadRawBitmap(R.drawable.rt);
        frontLightOnBitmap = loadRawBitmap(R.drawable.rp);
        frontLightOffBitmap = loadRawBitmap(R.drawable.rq);
        timerOffBitmap = loadRawBitmap(R.drawable.k7);
        timer3Bitmap = loadRawBitmap(R.drawable.kf);
        timer5Bitmap = loadRawBitmap(R.drawable.k_);
        timer7Bitmap = loadRawBitmap(R.drawable.kc);
        gridOnBitmap = loadRawBitmap(R.drawable.lr);
        gridOffBitmap = loadRawBitmap(R.drawable.ls);
        effectOnBitmap = loadRawBitmap(R.drawable.j3);
        effectOffBitmap = loadRawBitmap(R.drawable.j4);
        autoFocusOnBitmap = loadRawBitmap(R.drawable.k0);
        autoFocusOffBitmap = loadRawBitmap(R.drawable.k1);
        autoModeBitmap = loadRawBitmap(R.drawable.jr);
        manualModeBitmap = loadRawBitmap(R.drawable.js);
        beautyOnBitmap = loadRawBitmap(R.drawable.jm);
        beautyOffBitmap = loadRawBitmap(R.drawable.jl);
        sceneOnBitmap = loadRawBitmap(R.drawable.jz);
        sceneOffBitmap = loadRawBitmap(R.drawable.jy);
        filterOnBitmap = loadRawBitmap(R.drawable.io);
        noFilterBitmap = loadRawBitmap(R.drawable.b9);

        rectangleRatioBitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.ir);
        fullRatioBitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.is);
        squareRatioBitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.it);

        borderBitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.l1);
    }

    /**
     * Like refreshFilterIcons but tints black and uses other drawables; tintedImage,
     * filterIconImage and templateIconImage must be set before it runs.
     */
    private void updateFilterIcons() {
        tintedImage.setColorFilter(Color.BLACK);
        filterIconImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.iu));
        templateIconImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.l7));
        noFilterBitmap = loadRawBitmap(R.drawable.im);
        if (currentFilter == FilterType.NOFILTER) {
            noFilterImage.setImageBitmap(noFilterBitmap);
        }
    }

    /**
     * Fires one shot. cameraMode picks the path: null flashes the light view and shoots on
     * cameraHolder's camera; a match with a looked-up name shoots with a shutter callback;
     * anything else flashes and shoots on the shown view's static camera. cameraMode is assigned
     * just before the branches.
     */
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
                        // Each shot adds one entry to all five per-shot lists. With shotCount 3,
                        // shots 1 and 2 send MSG_PROCESSING and move the indicator to shots 2 and
                        // 3; shot 3 sends MSG_START_CAPTURE.
                        if (data != null) {
                            frameBuffers.add(data);
                            cameraStateList.add(currentFilter);
                            effectFlags.add(effectOn);
                            beautyFlags.add(beautyEnabled);
                            frontCameraFlags.add(frontCameraOn);
                            burstIndex++;
                            if (burstIndex < shotCount) {
                                messageHandler.sendEmptyMessageDelayed(MSG_PROCESSING, 100);
                                TemplateCameraActivity.this.updateShotIndicator(cameraController.getFrameCount(), burstIndex + 1);
                            } else {
                                messageHandler.sendEmptyMessageDelayed(MSG_START_CAPTURE, 50);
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
                            effectFlags.add(effectOn);
                            beautyFlags.add(beautyEnabled);
                            frontCameraFlags.add(frontCameraOn);
                            burstIndex++;
                            if (burstIndex < shotCount) {
                                messageHandler.sendEmptyMessageDelayed(MSG_PROCESSING, 100);
                                TemplateCameraActivity.this.updateShotIndicator(cameraController.getFrameCount(), burstIndex + 1);
                            } else {
                                messageHandler.sendEmptyMessageDelayed(MSG_START_CAPTURE, 50);
                            }
                        }
                    }
                });
                return;
            } else {
                takePictureLight.setVisibility(View.VISIBLE);
                takePictureLight.startFlash();
                // This path also decodes each JPEG into lastBitmap and stops and restarts the
                // preview itself, so the camera is live again for the next shot.
                activeCamera = backCamera ? CameraView.getmCamera() : CameraView1.getmCamera();
                callback = new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        if (data != null) {
                            frameBuffers.add(data);
                            cameraStateList.add(currentFilter);
                            effectFlags.add(effectOn);
                            beautyFlags.add(beautyEnabled);
                            frontCameraFlags.add(frontCameraOn);
                            burstIndex++;
                            lastBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                            activeCamera.stopPreview();
                            if (burstIndex < shotCount) {
                                messageHandler.sendEmptyMessageDelayed(MSG_PROCESSING, 100);
                                TemplateCameraActivity.this.updateShotIndicator(cameraController.getFrameCount(), burstIndex + 1);
                            } else {
                                messageHandler.sendEmptyMessageDelayed(MSG_START_CAPTURE, 50);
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
            // The first and third paths shoot here with the callback they built; the second has
            // already shot and returned. Any exception closes the camera holder.
            activeCamera.takePicture(null, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
            cameraHolder.close();
        }
    }

    /**
     * Reached when advanceStep wraps to 0: full-screen 16:9, 1920 tall for a 1080 width, with the
     * holder told the same ratio.
     */
    private void applyFullscreenLayout() {
        fullscreenImage.setImageBitmap(fullRatioBitmap);
        refreshFilterIcons();
        updateModeIcons();
        setShootingMode(BorderDrawer.ShapeType.FULLSCREEN);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        previewWidth = screenWidth;
        previewHeight = (int) (previewWidth * 1.7777778f);
        params.height = previewHeight;
        params.width = previewWidth;
        previewLayout.setLayoutParams(params);
        filterRunner.setScaleType(Callback.ScaleType.CENTER_CROP);
        cameraHolder.setAspectRatio(screenWidth, screenHeight, 1.777f);
    }

    class CloseClickListener implements View.OnClickListener {
        private CloseClickListener() {
        }

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.closeActivity();
        }
    }

    /**
     * Steps the filter, saves it, creates its GPU filter and rebuilds the chain, so the preview
     * follows once the executor has run.
     */
    private void reloadFilter(boolean working) {
        currentFilter = switchFilter(working);
        CameraPreferences.saveFilter(currentFilter);
        activeFilter = FilterFactory.createFilter(getApplicationContext(), currentFilter);
        rebuildFilterChain();
        updatePreviewImage();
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

    /**
     * Closes the shown view's static camera before swapping which CameraView is visible, then
     * flips backCamera. cameraHolder is not touched here; CameraSwitchClickListener switches it
     * separately.
     */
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

    /**
     * Sets up the vertical bar R.id.uv, which drives exposure through applyExposure, and sizes the
     * frame R.id.qh to 3/8 of the screen height, 720 pixels on a 1920 screen. The bar sits at 0.6
     * alpha when idle and goes fully opaque while touched.
     */
    private void initZoomSeekBar() {
        VerticalSeekBar zoomSeekBar = (VerticalSeekBar) findViewById(R.id.uv);

        zoomSeekBar.setAlpha(0.6f);

        FrameLayout hintView = (FrameLayout) findViewById(R.id.qh);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
        int d = (int) (this.screenHeight * 3.0f / 8.0f);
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
        zoomSeekBar.setTouchStateListener(new VerticalSeekBar.TouchStateListener() {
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

    // Reloads the timer icons and shows the one that belongs to the current timer.
    private void updateModeIcons() {
        // Reloads the timer icons. The icon chosen is one step ahead of timerSeconds: 0 shows
        // timer3Bitmap, 3 shows timer5Bitmap, 5 shows timer7Bitmap and 7 shows timerOffBitmap;
        // here timer3Bitmap and timerOffBitmap come from the same drawable, k7.
        this.backgroundView.setBackgroundColor(-1725684443);
        timer3Bitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.k7);
        timerOffBitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.k7);
        timer5Bitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.k_);

        timer7Bitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.kc);
        MyImageView modeIndicator;
        Bitmap modeBitmap;

        if (this.timerSeconds == 0) {
            modeIndicator = this.filterIconView;
            modeBitmap = timer3Bitmap;
        } else if (this.timerSeconds == 3) {
            modeIndicator = this.filterIconView;
            modeBitmap = timer5Bitmap;
        } else if (this.timerSeconds == 5) {
            modeIndicator = this.filterIconView;
            modeBitmap = timer7Bitmap;
        } else {
            if (this.timerSeconds == 7) {
                modeIndicator = this.filterIconView;
                modeBitmap = timerOffBitmap;
            } else {
                modeIndicator = null;
                modeBitmap = null;
            }
            // Any other timer value also refreshes the border icon, unless the R.id.xx overlay is
            // showing, together with the lower and switch icons.
            borderBitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.l1);

            if (findViewById(R.id.xx).getVisibility() != View.VISIBLE) {
                borderImage.setImageBitmap(borderBitmap);
            }

            lowerImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.c7));
            switchCameraImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.ay));
        }
        if (modeIndicator != null) {
            modeIndicator.setImageBitmap(modeBitmap);
        }

        borderBitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.l1);


        lowerImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.c7));
        switchCameraImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.ay));
    }
    public Bitmap timer3Icon;
    public ImageView btnCameraStyle;
    public Bitmap timer7Icon;
    public Bitmap filteredBitmap;
    public Bitmap timerOffIcon;
    public Bitmap overlayBitmap;
    public Bitmap ratioFullIcon;
    private Bitmap squareRatioIcon;
    private FlashController templateManager;
    public Bitmap maskBitmap;
    public Bitmap gridOnIcon;
    private Bitmap blendBitmap;
    public Bitmap gridOffIcon;
    public Bitmap moreIcon;
    public Bitmap flashOffIcon;
    public MyImageView moreButton;
    public Bitmap flashOnIcon;
    public Bitmap flashAutoIcon;
    public Bitmap beautyOnIcon;
    public Bitmap beautyOffIcon;
    public Bitmap switchCameraIcon;
    public Bitmap shutterIcon;
    public Bitmap shutterPressedIcon;
    public Bitmap galleryIcon;
    public Bitmap filterIcon;
    public Bitmap timer5Icon;
    public Bitmap randomFilterIcon;
    public CameraModule cameraModule;
    public Bitmap backIcon;
    public Bitmap closeIcon;
    /**
     * Position of currentFilter in the 15-entry order of switchFilter.
     */
    protected int filterIndex = 0;

    // Fits the preview to a 3:4 frame, centred vertically or horizontally.
    private void applyPreviewLayout() {
        // With previewAreaHeight 1440 the limit is 3/4 of it, 1080. A 1200-wide screen is wider,
        // so the preview is 1080 by 1440 with sensorStep 60; a 1000-wide screen gives 1000 by 1333
        // with a top margin of 53.
        this.fullscreenImage.setImageBitmap(this.rectangleRatioBitmap);
        refreshFilterIcons();
        setShootingMode(BorderDrawer.ShapeType.RECTANGLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.previewLayout.getLayoutParams();
        int targetWidth = this.screenWidth;
        if (targetWidth > (this.previewAreaHeight * 3) / 4) {
            this.previewHeight = this.previewAreaHeight;
            this.previewWidth = (this.previewHeight * 3) / 4;
            this.sensorStep = (ScreenUtils.getScreenWidth(this) - this.previewWidth) / 2;
            params.topMargin = 0;
        } else {
            this.previewWidth = targetWidth;
            this.previewHeight = (this.screenWidth * 4) / 3;
            params.topMargin = (this.previewAreaHeight - this.previewHeight) / 2;
        }
        params.height = this.previewHeight;
        params.width = this.previewWidth;
        this.previewLayout.setLayoutParams(params);
        this.filterRunner.setScaleType(Callback.ScaleType.CENTER_CROP);
        this.cameraHolder.setAspectRatio(this.previewWidth, this.previewHeight, 1.333f);
    }

    // Shows the timer icon that matches the countdown length.
    private void loadTimerIcons() {
        // Picks the timer icon for timerSeconds: 0 off, and 3, 5 and 7 their own; timerOffIcon and
        // timer7Icon come from the same drawable, k8. moreButton and modeImage must exist;
        // modeImage is assigned in showBorderPopupWindow.
        backgroundView.setBackgroundColor(-65794);
        timerOffIcon = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.k8);
        timer7Icon = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.k8);
        timer3Icon = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.ka);
        timer5Icon = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.kd);
        MyImageView timerButton;
        Bitmap bitmap;
        if (timerSeconds == 0) {
            timerButton = this.filterIconView;
            bitmap = timerOffIcon;
        } else if (timerSeconds == 3) {
            timerButton = this.filterIconView;
            bitmap = timer3Icon;
        } else if (timerSeconds == 5) {
            timerButton = this.filterIconView;
            bitmap = timer5Icon;
        } else {
            if (timerSeconds == 7) {
                timerButton = this.filterIconView;
                bitmap = timer7Icon;
            } else {
                timerButton = null;
                bitmap = null;
            }
            moreIcon = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.l2);
            if (findViewById(R.id.xx).getVisibility() != View.VISIBLE) {
                moreButton.setImageBitmap(moreIcon);
            }
            lowerImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.lq));
            modeImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.ik));
        }
        if (timerButton != null) {
            timerButton.setImageBitmap(bitmap);
        }
        moreIcon = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.l2);
        lowerImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.lq));
        modeImage.setImageBitmap(BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.ik));
    }

    // Steps forward or back through the fixed filter list, wrapping at both ends.
    private FilterType switchFilter(boolean next) {
        // This order must match the array in onResume, which maps a saved filter back to
        // filterIndex. Stepping back from 0 gives -1, turned into 14 (AUDREY); stepping forward
        // from 14 gives 15, which % 15 wraps to 0 (NOFILTER).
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
        showCountdownText(filterNameFor(filter));
        updatePreviewImage();
        return filter;
    }

    /**
     * Frees the icons and work bitmaps on destroy. Each field is recycled only if not recycled yet
     * and then set to null, so a second call finds nothing to free.
     */
    private void recycleBitmaps() {
        if (timerOffBitmap != null) {
            if (!timerOffBitmap.isRecycled()) {
                timerOffBitmap.recycle();
            }
            timerOffBitmap = null;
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
        if (rectangleRatioBitmap != null) {
            if (!rectangleRatioBitmap.isRecycled()) {
                rectangleRatioBitmap.recycle();
            }
            rectangleRatioBitmap = null;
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

    /**
     * Public and empty, so a subclass can supply it; it runs when the border popup opens or is
     * touched, when popups are dismissed and on reset.
     */
    public void clearState() {
    }

    /**
     * Returns null here; MSG_RELEASE and openDetailScreen call getName on it, so a subclass has to
     * return a class before those paths run.
     */
    public Class getCameraClass() {
        return null;
    }

    /**
     * Starts fadeOutAnimation on panelView and hides overlayView at once; animateBottomPanel
     * undoes it, and autoCaptureRunnable calls the two one second apart.
     */
    @TargetApi(11)
    public void hideBottomPanel() {
        this.panelView.startAnimation(this.fadeOutAnimation);
        this.overlayView.setVisibility(View.GONE);
    }

    /**
     * Picks a random template other than the last one. With getCount 6 the range is 0 to 4; a
     * repeat of 4 becomes 5, which equals the bound, so it drops to 3. nextInt throws for a bound
     * of 0 or less, so the manager needs at least two entries. A null material leaves the filter
     * unchanged.
     */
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
        FilterImageSource template = (FilterImageSource) templateManager.getMaterial(next);
        if (template != null) {
            currentFilter = template.getFilterType();
            CameraPreferences.saveFilter(currentFilter);
            showCountdownText(template.getLabel());
            activeFilter = FilterFactory.createFilter(getApplicationContext(), template.getFilterType());
            rebuildFilterChain();
            updatePreviewImage();
        }
    }

    /**
     * Replaces whatever bottomPanel holds with a fresh R.layout.bi view.
     */
    public void addOverlayView() {
        this.bottomPanel.removeAllViews();
        this.bottomPanel.addView(LayoutInflater.from(this).inflate(R.layout.bi, null));
    }

    /**
     * Unlike resetToPreview this hides the camera container and drops every overlay and helper; it
     * runs at the start of each capture and in onDestroy.
     */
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

    /**
     * Shows overlayView with showAnimation and starts hideAnimation on panelView.
     */
    @TargetApi(11)
    public void animateBottomPanel() {
        this.overlayView.setVisibility(View.VISIBLE);
        this.overlayView.startAnimation(this.showAnimation);
        this.panelView.startAnimation(this.hideAnimation);
    }

    /**
     * Flips the mirror flag, saves it and pushes 1 or 0 into the camera config before filterRunner
     * redraws.
     */
    public void toggleSetting() {
        invertFilter = !invertFilter;
        CameraPreferences.saveInvertFilter(invertFilter);
        this.cameraConfig.setMirror(invertFilter ? 1 : 0);
        this.filterRunner.apply();
    }

    /**
     * Opens the manual settings popup; the hint hides while it is open. cameraParams and
     * flattenedParameters are read first because the white balance, ISO and exposure setup use
     * them, so a camera must be open. The popup is popupHeight tall, placed 2 * popupHeight from
     * the top.
     */
    public void showPopupWindow() {
        findViewById(R.id.ds).setVisibility(View.INVISIBLE);
        this.cameraParams = this.cameraHolder.camera.getParameters();
        this.flattenedParameters = this.cameraParams.flatten();
        this.popupView = LayoutInflater.from(this).inflate(R.layout.fq, null);
        setupWhiteBalanceButtons(this.popupView);
        setupIsoButtons(this.popupView);
        initExposureSeekBar(this.popupView);

        this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, this.popupHeight, true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TemplateCameraActivity.this.findViewById(R.id.ds).setVisibility(View.VISIBLE);
            }
        });
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(-1725684443));
        this.popupWindow.setAnimationStyle(R.style.iv);
        this.popupWindow.showAtLocation((View) findViewById(R.id.cf), Gravity.TOP, 0, this.popupHeight * 2);
    }

    /**
     * Does nothing until focusView exists. Areas are set only where the camera supports them, with
     * weight 600 on the Camera.Area scale of 1 to 1000. Both paths cancel any running focus, set a
     * looked-up focus mode and start autoFocus with an empty callback; only the path for cameras
     * without focus or metering areas swallows exceptions.
     */
    public void focusAtPoint(MotionEvent event) {
        if (this.focusView == null) {
            return;
        }
        Rect rect = computeFocusRect(event.getX(), event.getY(), 1.0f);
        Rect metering = computeFocusRect(event.getX(), event.getY(), 1.5f);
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

    /**
     * Shows text in large type on flashToast; filter names appear this way on change and on
     * resume.
     */
    protected void showCountdownText(String text) {
        this.flashToast.setTextSize(72.0f);
        this.flashToast.display(text, 500, 1000);
        this.flashToast.show();
    }

    /**
     * The boolean becomes switchFilter's direction: true steps to the next filter, false to the
     * previous one.
     */
    @Override
    public void onSwitchFilter(boolean capturing) {
        reloadFilter(capturing);
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Counts down timerSeconds, ticking each second; each tick shows the whole seconds left plus
     * one, so 2,500 ms left shows 3. onFinish takes the picture and clears countdownRunning; the
     * back key and dismissPopups can cancel it.
     */
    protected void startCountdown() {
        this.countdown = new BackHandler(this.timerSeconds * 1000, 1000L) {
            @Override
            public void onTick(long tick) {
                TemplateCameraActivity.this.flashToast.display(String.valueOf((tick / 1000) + 1), 500, 1000);
                TemplateCameraActivity.this.flashToast.show();
            }

            @Override
            public void onFinish() {
                TemplateCameraActivity.this.takePictureSafely();
                TemplateCameraActivity.this.countdownRunning = false;
            }
        };
        this.countdown.start();
        this.countdownRunning = true;
    }

    /**
     * Cycles the preview shape: 0 to 1 applies the 3:4 layout, 1 to 2 the square, and 2 or
     * anything else back to 0 full screen.
     */
    protected void advanceStep() {
        if (this.ratioMode == 0) {
            this.ratioMode = 1;
            applyPreviewLayout();
        } else if (this.ratioMode == 1) {
            this.ratioMode = 2;
            showSquarePreview();
        } else {
            this.ratioMode = 0;
            applyFullscreenLayout();
        }
    }

    /**
     * Returns null here; MSG_RELEASE starts the gallery with it and openDetailScreen reads its
     * name, so a subclass must supply it.
     */
    public Class getGalleryClass() {
        return null;
    }

    /**
     * Disables R.id.dw and R.id.dv; enableControls turns them back on along with the camera switch
     * buttons.
     */
    protected void disableControls() {
        findViewById(R.id.dw).setEnabled(false);
        findViewById(R.id.dv).setEnabled(false);
    }

    /**
     * Polls every 50 ms until the holder reports a preview size, then sizes the masks. The
     * destroyed check ends the poll with the activity, and an exception from getPreviewSize goes
     * straight on to the layout update.
     */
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

    /**
     * Returns null here; SettingsClickListener builds its intent with it.
     */
    public Class getSettingsClass() {
        return null;
    }
    public ShotIndicator shotIndicator = new ShotIndicator();
    public ShapeRenderer shapeRenderer;
    public boolean frameEffectEnabled;
    public FrameEffect frameEffect;
    private View shapeGuideView;
    private double zoomStep;
    public EffectRenderer effectRenderer;
    public ShapeMask shapeMask;
    int forwardButton = 0;
    private int maskWidth = 0;
    public boolean splitLayoutEnabled = false;
    public int shotIndex = 0;
    private double zoomAccumulator = 0.0;

    public void applySquareCrop() {
        switch (layoutMode) {
            case THREE_LEFT_SQUARE:
                if (burstIndex <= 0) {
                }
                break;
            case THREE_TOP_SQUARE:
                if (burstIndex <= 0) {
                    return;
                }
                break;
            case FOUR_RIGHTTOP_SMALL_SQUARE:
            case THREE_LEFTTBOTTOM_SMALL_SQUARE:
            case THREE_LEFTTBOTTOM_SMALL_RECTANGLE:
                break;
            case TWO_BOTTOM_SMALL_SQUARE:
                if (burstIndex > 0) {
                    break;
                }
                return;
            case THREE_LEFT_RECTANGLE:
                if (burstIndex <= 0) {
                    return;
                }
                break;
            case THREE_TOP_RECTANGLE:
                if (burstIndex <= 0) {
                    return;
                }
                break;
            case FOUR_RIGHTTOP_SMALL_RECTANGLE:
                break;
            case TWO_BOTTOM_SMALL_RECTANGLE:
                if (burstIndex > 0) {
                    break;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sizes the masking bars around the preview to match the aspect ratio.
     */
    public void updateLayoutParams() {
        // ratioMode 0 or 1 gives no masks. For a square (ratioMode 2, aspectRatio 1.0) on a 1080
        // by 1920 preview the width is narrower than 1920, so maskHeight is (1920 - 1080) / 2 =
        // 420; with autoCapture the width term is 540 and maskHeight 690. The side bars R.id.nt
        // and R.id.sv get maskWidth, R.id.xt and R.id.cd get maskHeight.
        final boolean horizontalMode = previewWidth >= previewHeight / aspectRatio;
        maskWidth = 0;
        maskHeight = 0;
        if (ratioMode > 1) {
            float heightA = 0, widthB;
            if (autoCapture) {
                heightA = previewHeight;
                widthB = previewWidth / 2.0f;
            } else if (horizontalMode) {
                maskWidth = Math.abs((int) ((previewWidth - previewHeight / aspectRatio) / 2.0f));
                widthB = 0;
            } else {
                heightA = previewHeight;
                widthB = previewWidth * aspectRatio;
            }
            maskHeight = Math.abs((int) ((heightA - widthB) / 2.0f));
        }
        final View topBar = findViewById(R.id.nt);
        final View bottomBarB = findViewById(R.id.sv);
        final View bottomBarA = findViewById(R.id.xt);
        final View cd = findViewById(R.id.cd);
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        RelativeLayout.LayoutParams paramsTopB = (RelativeLayout.LayoutParams) bottomBarB.getLayoutParams();
        RelativeLayout.LayoutParams paramsBottomA = (RelativeLayout.LayoutParams) bottomBarA.getLayoutParams();
        RelativeLayout.LayoutParams paramsBottomB = (RelativeLayout.LayoutParams) cd.getLayoutParams();
        if (topParams != null && paramsTopB != null && paramsBottomA != null && paramsBottomB != null) {
            paramsTopB.width = topParams.width = maskWidth;
            paramsBottomB.height = paramsBottomA.height = maskHeight;
        }
        topBar.setLayoutParams(topParams);
        bottomBarB.setLayoutParams(paramsTopB);
        bottomBarA.setLayoutParams(paramsBottomA);
        cd.setLayoutParams(paramsBottomB);
    }

    /**
     * Clears both shot indicator images, R.id.k9 and R.id.dx; a view that is not found is skipped.
     */
    public void clearPreviewIcons(int listPosition) {
        ImageView bottomIconA = (ImageView) findViewById(R.id.k9);
        if (bottomIconA != null) {
            bottomIconA.setImageBitmap(null);
        }
        ImageView bottomIconB = (ImageView) findViewById(R.id.dx);
        if (null != bottomIconB) {
            bottomIconB.setImageBitmap(null);
        }
    }

    /**
     * The rotated image goes to BitmapUtil, and MSG_RELEASE follows 100 ms later.
     */
    public void handleCapturedBitmap(Bitmap bitmap) {
        // the front camera image is rotated the other way and mirrored
        BitmapUtil.setCapturedBitmap(!backCamera ? mirrorBitmap(BitmapUtil.rotate(bitmap, 270.0F)) : BitmapUtil.rotate(bitmap, 90.0F));
        messageHandler.sendEmptyMessageDelayed(MSG_RELEASE, 100L);
    }

    /**
     * While focus lock is off, shows the focus controls R.id.ep in place of the hint and restarts
     * the hide timer. With the focus indicator off the touch only restarts the timer; otherwise
     * handlePreviewTouch may focus.
     */
    @Override
    public void onPreviewTouched(MotionEvent event) {
        if (focusSeekBar != null && !autoFocusActive) {
            findViewById(R.id.ep).setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.INVISIBLE);
            if (hintTimer != null) {
                hintTimer.resetHideTimer();
            }
        }
        if (!focusIndicatorEnabled) {
            handleTouchWithoutFocus();
        } else {
            handlePreviewTouch(event);
        }
    }

    /**
     * Full brightness lights the face for the front camera; -1 is BRIGHTNESS_OVERRIDE_NONE, so the
     * window follows the system brightness again.
     */
    void setScreenBrightness(boolean burst) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (burst) {
            params.screenBrightness = 1.0f;
            ((ImageView) this.findViewById(R.id.kn)).setImageBitmap(frontLightOnBitmap);
        } else {
            params.screenBrightness = -1.0f;
        }
        getWindow().setAttributes(params);
    }

    /**
     * Writes a PNG into a looked-up folder under DCIM on external storage, replacing any file of
     * that name and creating the folders first. Returns the file, or null if opening or writing
     * fails.
     */
    public File saveBitmap(String fileName, Bitmap bitmap) {
        String tag = StringLookup.lookup("");
        Log.e(tag, StringLookup.lookup(""));
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + StringLookup.lookup("") + File.separator, fileName);
        if (file.exists()) {
            file.delete();
        }
        file.getParentFile().mkdirs();
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            Log.i(tag, StringLookup.lookup(""));
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gesture movement is summed against a step of screenWidth / 30, 36 on a 1080 screen; once the
     * sum passes a step either way, zoom moves by 2 and the sum resets. Two moves of 20 add to 40
     * and zoom in by 2. The seek bar then shows zoomIndex * 100 / max, so 14 of 30 shows 46.
     */
    @Override
    public void onZoomChanged(double rotation) {
        if (cameraHolder.camera != null) {
            Camera.Parameters p = cameraHolder.camera.getParameters();
            int maxzoom = p.getMaxZoom();
            if (p.isZoomSupported()) {
                int zoomDelta = 0;
                if (focusSeekBar != null) {
                    findViewById(R.id.ep).setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.INVISIBLE);
                }
                // gestures accumulate until they pass the step, then zoom by two
                zoomStep = screenWidth / 30.0F;
                zoomAccumulator += rotation;
                if (zoomAccumulator > zoomStep) {
                    zoomDelta = 2;
                    zoomAccumulator = 0.0;
                }
                if (zoomAccumulator < -zoomStep) {
                    zoomDelta = -2;
                    zoomAccumulator = 0.0;
                }

                // A step past the top sets the camera to max zoom and the bar to 100; a step below
                // 0 changes nothing.
                if (zoomIndex + zoomDelta >= 0 && zoomIndex + zoomDelta <= maxzoom) {
                    p.setZoom(zoomIndex + zoomDelta);
                    zoomIndex += zoomDelta;
                    cameraHolder.camera.setParameters(p);
                    if (focusSeekBar != null) {
                        focusSeekBar.setProgress(zoomIndex * 100 / maxzoom);
                    }
                } else if (zoomIndex + zoomDelta > maxzoom) {
                    p.setZoom(maxzoom);
                    cameraHolder.camera.setParameters(p);
                    if (focusSeekBar != null) {
                        focusSeekBar.setProgress(100);
                    }
                }
            }
        }
    }

    /**
     * Turns a 0 to 1 level into compensation around 0.5. Each limit is halved and truncated, and
     * the result doubled: with a max of 12, level 1.0 gives 6 * 0.5 * 2 = 6 and level 0.75 gives
     * 3; with a min of -12, level 0 gives -6.
     */
    public void applyExposure(float exposureLevel) {
        if (cameraHolder.camera != null) {
            Camera.Parameters p = cameraHolder.camera.getParameters();
            int max = (int) (p.getMaxExposureCompensation() * 0.5f);
            int min = (int) (p.getMinExposureCompensation() * 0.5f);
            float step = (exposureLevel >= 0.5) ? max * (exposureLevel - 0.5f) : min * (0.5f - exposureLevel);
            p.setExposureCompensation((int) (step * 2.0f));
            cameraHolder.camera.setParameters(p);
        }
    }

    /**
     * Loads two indicator images from assets whose names join looked-up parts, a part chosen by
     * shape and the frame count; the second name also carries the shot number. That shot image
     * replaces modeIcon and fades in, and the first goes to bottomPreview only for shot 1. Nothing
     * is shown if R.id.k9 is missing or the shot image fails to load.
     */
    public void updateShotIndicator(int frameIndex, int childIndex) {
        modeIcon.clearAnimation();
        String prefix;
        if (shapeMode == BorderDrawer.ShapeType.ONETOONE) {
            prefix = "";
        } else if (shapeMode == BorderDrawer.ShapeType.THREETOFOUR) {
            prefix = "";
        } else if (shapeMode == BorderDrawer.ShapeType.SQUARE) {
            prefix = "";
        } else {
            prefix = "";
        }
        ImageView frameIcon = (ImageView) findViewById(R.id.k9);
        Resources res = getApplicationContext().getResources();
        String head = StringLookup.lookup("");
        String middle = StringLookup.lookup("");
        String index = String.valueOf(frameIndex);
        String tail = StringLookup.lookup("");
        Bitmap bitmapA = BitmapUtil.loadAsset(res, head + prefix + middle + index + tail);
        Bitmap bitmapB = BitmapUtil.loadAsset(getApplicationContext().getResources(),
                head + prefix + middle + String.valueOf(frameIndex) + "" + String.valueOf(childIndex) + tail);
        if (frameIcon != null && bitmapB != null && !bitmapB.isRecycled()) {
            if (modeIcon != null) {
                modeIcon.setImageBitmap(null);
            }
            modeIcon.setImageBitmap(bitmapB);
            if (childIndex <= 1) {
                bottomPreview.setImageBitmap(bitmapA);
            }
            ImageFader.fadeIn(modeIcon);
        }
    }

    /**
     * Leaves null and already recycled bitmaps alone.
     */
    void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Focuses on the touched point when it lies inside the visible preview area.
     */
    public void handlePreviewTouch(MotionEvent event) {
        // With the more-panel button showing, a rawY at or above topLimit is ignored, otherwise at
        // or above half of topLimit; a rawY at or past panelHeight + maskHeight is ignored too.
        // Focus lock blocks it entirely.
        if (focusIndicatorEnabled && !autoFocusActive) {
            if (morePanelButton.getVisibility() == View.VISIBLE) {
                if (event.getRawY() <= topLimit || event.getRawY() >= panelHeight + maskHeight) {
                    return;
                }
            } else if (event.getRawY() <= topLimit / 2 || event.getRawY() >= panelHeight + maskHeight) {
                return;
            }
            focusAtPoint(event);
        }
    }

    /**
     * Animates a float property, named by a looked-up string, from startValue to endValue. When a
     * move from 0 to a positive value ends, the border helper is released and animating cleared;
     * the R.id.eb slide does that, the showEffectStrip slide back to 0 does not.
     */
    protected void animateViewProperty(View targetView, final float startValue, final float endValue, int durationMs) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, StringLookup.lookup(""), new float[]{startValue, endValue});
        animator.setDuration(durationMs);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (borderHelper != null && endValue > 0.0F && startValue == 0.0F) {
                    borderHelper.release();
                    borderHelper = null;
                    animating = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Resets to the plain preview, then sets the aspect ratio for the new shape. ONETOONE and
     * SQUARE break to the end and get 1.0; THREETOFOUR and RECTANGLE get 4:3, FULLSCREEN 16:9.
     * MIRROR and FISHEYE also force a single-frame layout and build their controls. Other shapes
     * keep the old ratio.
     */
    public void setShootingMode(BorderDrawer.ShapeType shape) {
        shapeRenderer = null;
        shapeMask = null;
        resetToPreview();
        autoCapture = false;
        shotIndex = 0;
        shotIndicator.setIndex(shotIndex);
        shapeMode = shape;
        switch (shape) {
            case ONETOONE:
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.VISIBLE);
                }
                break;
            case THREETOFOUR:
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.VISIBLE);
                }
                aspectRatio = 1.3333334F;
                return;
            case SQUARE:
                frameEffect = null;
                frameEffectEnabled = false;
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.VISIBLE);
                }
                break;
            case RECTANGLE:
                frameEffect = null;
                frameEffectEnabled = false;
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.VISIBLE);
                }
                aspectRatio = 1.3333334F;
                return;
            case FULLSCREEN:
                frameEffect = null;
                frameEffectEnabled = false;
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.VISIBLE);
                }
                aspectRatio = 1.7777778F;
                return;
            case MIRROR:
                frameEffect = null;
                frameEffectEnabled = false;
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.GONE);
                }
                aspectRatio = 1.0F;
                cameraController.setup(screenWidth, screenHeight, CameraController.CameraModeType.ONE_SINGLE);
                layoutMode = CameraController.CameraModeType.ONE_SINGLE;
                splitLayoutEnabled = false;
                setupMirror();
                return;
            case FISHEYE:
                frameEffect = null;
                frameEffectEnabled = false;
                if (shapeGuideView != null) {
                    shapeGuideView.setVisibility(View.GONE);
                }
                aspectRatio = 1.0F;
                cameraController.setup(screenWidth, screenHeight, CameraController.CameraModeType.ONE_SINGLE);
                layoutMode = CameraController.CameraModeType.ONE_SINGLE;
                splitLayoutEnabled = false;
                setupFisheye();
                return;
            default:
                return;
        }
        aspectRatio = 1.0F;
    }

    /**
     * Reads, changes and writes back the camera parameters, so a camera must be open.
     */
    public void setWhiteBalance(String wb) {
        Camera.Parameters parameters = cameraHolder.camera.getParameters();
        parameters.setWhiteBalance(wb);
        cameraHolder.camera.setParameters(parameters);
    }

    /**
     * Writes one raw key and value the same way; the ISO buttons pass isoKey and their value.
     */
    public void setCameraParameter(String key, String value) {
        Camera.Parameters parameters = cameraHolder.camera.getParameters();
        parameters.set(key, value);
        cameraHolder.camera.setParameters(parameters);
    }

    /**
     * initEffect runs first so activeEffect exists before the colour values are written. Black and
     * blur set all three values to 0, white to 255, and only blur turns blurring on; any other
     * style returns before brightness is reset and nothing is pushed to the renderer.
     */
    public void setEffectMode(CameraOverlay.EffectEntry filterMode) {
        if (cameraOverlay != null) {
            cameraOverlay.setFocusMode(filterMode);
        }
        initEffect(filterMode);
        switch (filterMode) {
            case FISHEYE_BLACK:
                this.hsvValues[0] = 0.0F;
                this.hsvValues[1] = 0.0F;
                this.hsvValues[2] = 0.0F;
                this.blurEnabled = false;
                break;
            case FISHEYE_WHITE:
                this.hsvValues[0] = 255.0F;
                this.hsvValues[1] = 255.0F;
                this.hsvValues[2] = 255.0F;
                this.blurEnabled = false;
                break;
            case FISHEYE_BLUR:
                this.hsvValues[0] = 0.0F;
                this.hsvValues[1] = 0.0F;
                this.hsvValues[2] = 0.0F;
                this.blurEnabled = true;
                break;
            default:
                return;
        }
        this.brightness = 0.5F;
        applyRendererSettings();
    }

    /**
     * While burstEnabled is set the focus seek bar stops changing zoom.
     */
    @Override
    public void onCaptureStateChanged(boolean currentState) {
        this.burstEnabled = currentState;
        if (hintTimer != null) {
            hintTimer.resetHideTimer();
        }
    }

    public boolean shouldProcessFrame(byte[] data, int length) {
        // Decodes shot number `length` into lastBitmap; the shots of a collage are put side by side.
        Bitmap frame = BitmapFactory.decodeByteArray(data, 0, data.length);
        // A frame that BitmapFactory cannot decode returns false, which makes the caller drop the
        // whole capture.
        if (frame == null) {
            return false;
        }
        // Two 1000 by 750 shots give a 2000 by 750 image, and each later shot widens it again; the
        // height is the taller of the two inputs.
        if (length > 1 && lastBitmap != null) {
            Bitmap strip = Bitmap.createBitmap(lastBitmap.getWidth() + frame.getWidth(),
                    Math.max(lastBitmap.getHeight(), frame.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(strip);
            canvas.drawBitmap(lastBitmap, 0, 0, null);
            canvas.drawBitmap(frame, lastBitmap.getWidth(), 0, null);
            frame = strip;
        }
        lastBitmap = frame;
        return true;
    }

    /**
     * Replaces the drawer for the current shapeMode; the border popup reads its item list for the
     * layout grid.
     */
    public void recreateShootingConfig() {
        if (this.borderDrawer != null) {
            this.borderDrawer = null;
        }
        this.borderDrawer = new BorderDrawer(this.shapeMode);
    }

    /**
     * The static path BitmapUtil keeps; MSG_RELEASE decodes the finished image from it and passes
     * it to the gallery screen.
     */
    public String getFilePrefix() {
        return BitmapUtil.filePrefix;
    }

    /**
     * An Exception from takePicture is logged here instead of reaching the countdown or circle
     * timer callback.
     */
    protected void takePictureSafely() {
        try {
            takePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null here; openDetailScreen opens it, so a subclass must supply it.
     */
    public Class getTargetActivity() {
        return null;
    }

    /**
     * Slides the effect strip R.id.ec from popupHeight to 0 and makes it visible while clearing
     * every other overlay; releasing the border helper here also resets animating.
     */
    public void showEffectStrip() {
        overlayContainer.removeAllViews();
        animateViewProperty(findViewById(R.id.ec), popupHeight, 0.0F, animDuration);
        findViewById(R.id.ec).setVisibility(View.VISIBLE);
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
            animating = false;
        }
    }

    /**
     * Closes the border popup if it is showing and cancels any countdown.
     */
    public void dismissPopups() {
        clearState();
        if (borderPopup != null && borderPopup.isShowing()) {
            borderPopup.dismiss();
            borderPopup = null;
        }
        if (countdown != null) {
            countdown.cancel();
        }
    }

    /**
     * 4097 is the request code MSG_RELEASE uses for the gallery screen; a RESULT_OK return closes
     * this one as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 4097) {
            closeActivity();
        }
    }
    public String defaultFocusMode;
    public SeekBar adjustSeekBar;
    /**
     * The running self-timer; startCountdown replaces it on each capture.
     */
    private BackHandler countdown;
    public List<TemplateItem> templateItems;
    private View flashButton;
    private ImageView colorImageView;
    public ZoomConfig zoomConfig;
    /**
     * Touch target for focusing; computeFocusRect maps its size onto camera coordinates.
     */
    private RectOnCamera focusView;
    /**
     * The collage layout for the next capture, saved in CameraPreferences whenever it changes.
     */
    public CameraController.CameraModeType layoutMode;
    protected List<FilterType> templateList = new ArrayList<>();
    int captureCount = 0;
    public boolean zoomEnabled = false;
    private boolean sdkNewerThan17 = false;
    public boolean countdownRunning = false;
    public boolean frontFacing = false;

    /**
     * requestWindowFeature has to come before setContentView or Android throws. setupViews must
     * run before initLayoutSizes, which sizes views it found, and focusView is wired only after
     * both. The memory tier and the intent action are read last.
     */
    @Override
    public void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.a6);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + Runtime.getRuntime().totalMemory());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + Build.VERSION.SDK_INT);
            sdkNewerThan17 = true;
        }
        ActivityTracker.getInstance().add(this);
        setupViews();
        initLayoutSizes();
        AppContextHolder.init(getApplicationContext());

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + ScreenUtils.getScreenWidth(this)
                + StringDecoder.decode("") + ScreenUtils.getScreenHeight(this));
        focusView = (RectOnCamera) findViewById(R.id.sr);
        focusView.setRectListener(this);

        if (memoryTier(this) == 0) {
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

    /**
     * Opens and configures the camera on each resume. The camera config is rebuilt with mode 1 and
     * the output paths reset; the rest runs only if cameraHolder has a camera after onSizeChanged.
     * An Exception sends MSG_CAMERA_ERROR; any other Throwable shows an error toast and closes the
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + Runtime.getRuntime().totalMemory());

        cameraConfig = new CameraConfig(StringDecoder.decode(""), StringDecoder.decode(""), cameraFacing);
        cameraConfig.setMode(1);

        initOutputPaths();

        try {
            try {
                Log.e(StringDecoder.decode(""), "" + screenWidth);
                Log.e(StringDecoder.decode(""), "" + screenHeight);
                cameraHolder.onSizeChanged(screenWidth, screenHeight);
            } catch (Exception e) {
                Log.e(StringDecoder.decode(""), e.getMessage());
            }

            if (cameraHolder.camera != null) {
                List<String> supportedFocusModes = cameraHolder.camera.getParameters().getSupportedFocusModes();

                if (supportedFocusModes != null) {

                    // A single supported focus mode is kept as the default, and auto focus is
                    // offered only with more than one.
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

                // When the saved setting asks for the front camera and the holder is not on it,
                // the views and holder are switched; the setting then records whichever camera is
                // actually open.
                if (CameraSettings.isFrontCamera()) {
                    if (!cameraHolder.isFrontFacing()) {
                        try {
                            toggleCamera();
                            cameraHolder.switchCamera(screenWidth, screenHeight);
                        } catch (Exception e) {
                            Log.e(StringDecoder.decode(""), e.getMessage());
                        }
                        if (!cameraHolder.isFrontFacing()) {
                            frontFacing = false;
                            CameraSettings.setFrontCamera(false);
                        }
                    }
                    frontFacing = cameraHolder.isFrontFacing();
                    CameraSettings.setFrontCamera(frontFacing);
                }

                // Preferences load after the camera is chosen, and waitForCamera starts only while
                // paused is false.
                updateFlashAvailability();
                loadPreferences();
                if (!paused) {
                    waitForCamera();
                }

                // Finds the saved filter in the switchFilter order so next and previous continue
                // from it; with no saved filter SHIRLEY is used. filterIndex keeps its old value
                // if the filter is not in the list.
                if (currentFilter != null) {
                    FilterType[] filterTypes = new FilterType[]{FilterType.NOFILTER, FilterType.SURI, FilterType.TAYLOR, FilterType.MONROE, FilterType.SHIRLEY, FilterType.HEPBURN, FilterType.LILIANE, FilterType.ALSA, FilterType.GARBO, FilterType.INGRID, FilterType.MIHO, FilterType.BETTY, FilterType.SOPHIA, FilterType.VIVIEN, FilterType.AUDREY};
                    int count = filterTypes.length;

                    int index = 0;
                    for (int i = 0; i < count; ++i) {
                        FilterType filterType = filterTypes[i];
                        if (filterType == this.currentFilter) {
                            showCountdownText(filterNameFor(filterType));
                            filterIndex = index;
                            break;
                        }

                        ++index;
                    }
                } else {
                    currentFilter = FilterType.SHIRLEY;
                    showCountdownText(filterNameFor(currentFilter));
                }

                if (zoomEnabled) {
                    if (frontCameraExists) {
                        zoomConfig = new ZoomConfig(1);
                    } else {
                        zoomConfig = new ZoomConfig(1.0f);
                    }
                    zoomConfig.setScale(0.8f);
                    zoomConfig.setLevel(5);
                }

                Log.e(StringDecoder.decode(""), cameraConfig + StringDecoder.decode(""));
                activeFilter = FilterFactory.createFilter(getApplicationContext(), currentFilter);
                // The saved shape decides the setup: mirror builds the style bar, with autoCapture
                // on for the thin mirror layout; fisheye builds its overlay; a saved layout sets
                // up the collage screen; with none, the first BorderDrawer item supplies the
                // layout.
                if (shapeMode == BorderDrawer.ShapeType.MIRROR) {
                    if (layoutMode == CameraController.CameraModeType.THIN_MIRROR) {
                        autoCapture = true;
                    } else {
                        autoCapture = false;
                    }

                    setupMirror();
                    setDisplayMode(cameraFacing);

                    if (!invertFilter) {
                        cameraConfig.setMirror(0);
                    } else {
                        cameraConfig.setMirror(1);
                    }

                    filterRunner.start();

                } else if (shapeMode == BorderDrawer.ShapeType.FISHEYE) {

                    setupFisheye();

                } else if (layoutMode != null) {
                    cameraController.setup(screenWidth, screenHeight, layoutMode);
                    addOverlayView();
                    clearPreviewIcons(cameraController.getFrameCount());

                    if (cameraController.getFrameCount() != 1) {
                        bottomPanel.setVisibility(View.VISIBLE);
                    } else {
                        bottomPanel.setVisibility(View.INVISIBLE);
                    }

                    if (shapeMode != null) {
                        resetToPreview();
                    }

                    updateLayoutParams();
                    rebuildFilterChain();
                    CameraSettings.setOutputUri(null);

                    bottomBar.setVisibility(View.VISIBLE);

                    enableControls();

                    lastBitmap = null;
                    shotInterval = CameraSettings.getShotInterval();

                    if (cameraController != null) {
                        bottomPanel.setVisibility(View.VISIBLE);
                        updateShotIndicator(cameraController.getFrameCount(), 1);
                    }

                    // Resuming on the front camera lights the screen fully.
                    if (cameraHolder.isFrontFacing()) {
                        setScreenBrightness(true);
                    }

                    findViewById(R.id.ej).setEnabled(true);
                    hintTimer = new HintTimer();

                    Camera.Parameters params = cameraHolder.camera.getParameters();
                    if (params != null) {
                        if (params.getSupportedSceneModes() != null && !params.getSupportedSceneModes().contains
                                (StringDecoder.decode(""))) {
                            findViewById(R.id.q9).setVisibility(View.GONE);
                        }

                        // With one camera, the info of id 0 goes into frontCameraInfo; with two,
                        // id 1 goes into backCameraInfo and id 0 into otherCameraInfo.
                        int cameraCount = Camera.getNumberOfCameras();
                        if (cameraCount < 2) {
                            this.frontCameraInfo = new Camera.CameraInfo();
                            Camera.getCameraInfo(0, this.frontCameraInfo);
                        } else {
                            hasTwoCameras = true;
                            this.backCameraInfo = new Camera.CameraInfo();
                            this.otherCameraInfo = new Camera.CameraInfo();
                            Camera.getCameraInfo(1, this.backCameraInfo);
                            Camera.getCameraInfo(0, this.otherCameraInfo);
                        }

                    } else {
                        findViewById(R.id.q9).setVisibility(View.GONE);
                        findViewById(R.id.p_).setVisibility(View.GONE);
                    }
                } else {
                    layoutMode = borderDrawer.getItem(0).getCameraMode();
                }
            }

        } catch (Exception e) {
            Log.e(StringDecoder.decode(""), e.getMessage());
            handleCameraError();
        } catch (Throwable throwable) {
            Toast.makeText(this, R.string.gr, Toast.LENGTH_LONG).show();
            closeActivity();
            Toast.makeText(this, R.string.gr, Toast.LENGTH_LONG).show();
            closeActivity();
        }
    }

    /**
     * Closes the camera and frees capture data; paused goes back to false so the next onResume
     * starts a fresh waitForCamera poll.
     */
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

        if (effectFlags != null) {
            effectFlags.clear();
        }

        if (beautyFlags != null) {
            beautyFlags.clear();
        }
        if (cachedBitmap != null) {
            if (!cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }

            cachedBitmap = null;
        }

        super.onPause();
    }

    /**
     * destroyed is set before listeners are detached, so queued auto-capture and camera polls stop
     * at their next check.
     */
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
            countDownView.setFinishListener(null);
        }

        if (cameraSwitchButton != null) {
            cameraSwitchButton.setOnClickListener(null);
        }

        if (flashToggleButton != null) {
            flashToggleButton.setOnClickListener(null);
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

    /**
     * During a countdown the back key cancels it and re-enables the controls, consuming the event;
     * otherwise it finishes the screen and still passes the key to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (countdownRunning) {
                if (countdown != null) {
                    countdown.cancel();
                    countdownRunning = false;
                    enableControls();
                    return true;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    class SettingsClickListener implements View.OnClickListener {
        private SettingsClickListener() {
        }

        @Override
        public void onClick(View paramViewClick) {
            startActivity(new Intent(TemplateCameraActivity.this, getSettingsClass()));
        }
    }

    /**
     * Set by EffectClickListener; when non-null it takes the first slot after defaultConfig in the
     * preview chain.
     */
    public AudioRecorder effectFilter;
    public VignetteFilter beautyFilter;//美化滤镜
    public Button isoButton3200;
    public Button isoButton1600;
    View wbTungstenView;
    protected int currentIndex = 0;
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
        // Rebuilds run one after another on one thread, never two at once.
        rebuildExecutor.execute(new Runnable() {
            // synchronized covers only handing the task over; the chain itself is built on the
            // executor thread from fields the UI thread writes.
            @Override
            public void run() {
                // Each rebuild fills a new list, so a chain handed on before is never emptied.
                filterList = new ArrayList<>();
                filterGroup = new FilterChain(filterList);
                // defaultConfig is created once and put first in every chain.
                if (defaultConfig == null) {
                    defaultConfig = new FilterConfig();
                }
                filterGroup.addFilter(defaultConfig);
                GPUImageFilter activeEffectA = null;

                // The first match wins: the effect filter, then fisheye (only when both activeFilter
                // and activeEffect are set), then the LUT, then cameraConfig.
                if (effectFilter != null) {
                    activeEffectA = effectFilter;
                } else if (shapeMode == BorderDrawer.ShapeType.FISHEYE && activeFilter != null && activeEffect != null) {
                    //加载鱼眼特效
                    if (currentFilter == FilterType.VIVIEN || currentFilter == FilterType.AUDREY) {
                        // VIVIEN and AUDREY go to the common tail with activeEffect in the effect
                        // slot, so their chain has the effect before the colour filter.
                        activeEffectA = activeEffect;
                    } else {
                        filterGroup.addFilter(activeFilter);
                        filterGroup.addFilter(activeEffect);
                        if (beautyEnabled) {
                            filterGroup.addFilter(beautyFilter);
                            filterGroup.addFilter(beautyParams);
                        }
                        filterRunner.setFilterChain(filterGroup);
                        try {
                            // Each hand-off to filterRunner is followed by a 500 ms pause. This
                            // chain is whole, so the fisheye path ends here; the default path
                            // hands off twice (about 1 s), the others once.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return;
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
                        // Example with beauty on: the first hand-off is defaultConfig,
                        // beautyFilter, beautyParams; the tail then adds cameraConfig and
                        // activeFilter, and the contains check keeps the beauty pair from going in
                        // a second time.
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
                // This is reached after every branch but fisheye with other filters. activeEffectA
                // stays null in the last branch when cameraConfig is null; the beauty filters,
                // added there already, go in once and only when beauty is on.
                filterGroup.addFilter(activeEffectA);
                // With effectFilter set the final chain is defaultConfig, effectFilter,
                // activeFilter, plus the beauty pair when beauty is on.
                filterGroup.addFilter(activeFilter);
                if (beautyEnabled && !filterList.contains(beautyFilter)) {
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
        });

    }

    /**
     * 重置拍摄
     */
    protected void resetCapture() {
        // Runs on each shutter tap. The first tap of a sequence empties the buffers and reads
        // shotCount from the layout; later taps keep collecting. Multi-shot layouts drop the
        // border and overlay helpers before the countdown starts.
        clearOverlays();
        if (!initialized) {
            frameBuffers.clear();
            templateList.clear();
            effectFlags.clear();
            beautyFlags.clear();
            capturedCount = 0;
            shotCount = cameraController.getFrameCount();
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
        // Controls are disabled either way; R.id.ej is enabled again only when there is no interval
        // between shots.
        if (shotInterval != 0f) {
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
        // noFilterBitmap is replaced by the icon reload methods, so this shows whichever version
        // was loaded last.
        if (currentFilter == FilterType.NOFILTER) {
            noFilterImage.setImageBitmap(noFilterBitmap);
        } else {
            noFilterImage.setImageBitmap(filterOnBitmap);
        }
    }

    /**
     * 加载bitmap
     */
    public Bitmap loadRawBitmap(int id) {
        // BitmapFactory returns null for data it cannot decode, and a failure to close the stream
        // is ignored.
        InputStream is = getApplicationContext().getResources().openRawResource(id);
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
        // Clears the selected state on each ISO button field that exists, then selects the given
        // view; null leaves none selected.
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
        // Same pattern for white balance, so at most one of these buttons shows as selected.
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
     * Wired to R.id.dv; opens the layout popup anchored to the tapped view.
     */
    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        @Override
        public void onClick(View v) {
            showBorderPopupWindow(v);
        }
    }

    public ImageView rightImage;
    public SeekBar auxSeekBar;
    public Bitmap bitmapAlternate;

    /**
     * Builds the layout popup each time it opens. It is three popupHeights tall less half the
     * height of R.id.xv, and shown that same half-height from the top. Its controls switch between
     * square and rectangle layout lists, cycle the shot interval, flip toggleOn and pick a layout;
     * the R.id.xx overlay is hidden first.
     */
    public void showBorderPopupWindow(View anchor) {
        clearState();
        findViewById(R.id.xx).setVisibility(View.GONE);
        int heightGap = findViewById(R.id.xv).getHeight() / 2;
        popupView = LayoutInflater.from(this).inflate(R.layout.b3, null);
        int height = (popupHeight * 3) - heightGap;
        borderPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);

        // Picking square or rectangle resets the shape, rebuilds the drawer and refills the list
        // the adapter already holds so it can refresh; the two option views swap their selected
        // state.
        if (squareOption == null) {
            popupView.findViewById(R.id.e_).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setShootingMode(BorderDrawer.ShapeType.SQUARE);
                    recreateShootingConfig();
                    layoutItems.clear();
                    layoutItems.addAll(borderDrawer.getItems());
                    layoutAdapter.notifyDataSetChanged();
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
                    layoutItems.clear();
                    layoutItems.addAll(borderDrawer.getItems());
                    layoutAdapter.notifyDataSetChanged();
                    popupView.findViewById(R.id.rz).setSelected(false);
                    popupView.findViewById(R.id.h1).setSelected(true);
                }
            });
        }

        modeImage = (ImageView) popupView.findViewById(R.id.e5);
        if (shotInterval == 0) {
            modeImage.setImageBitmap(null);
            modeImage.setImageBitmap(intervalOffBitmap);
        } else if (shotInterval == 2) {
            modeImage.setImageBitmap(null);
            modeImage.setImageBitmap(interval2Bitmap);
        } else if (shotInterval == 4) {
            modeImage.setImageBitmap(null);
            modeImage.setImageBitmap(interval4Bitmap);
        }
        // Cycles the interval 0, 2, 4 and back to 0, with a toast and icon for each, and saves the
        // value; MSG_PROCESSING reads it between shots.
        if (cycleButtonView == null) {
            popupView.findViewById(R.id.e6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flashToast.setTextSize(24);
                    if (shotInterval == 0) {
                        shotInterval = 2;
                        String tip = getString(R.string.ew) + StringLookup.lookup("");
                        flashToast.display(tip, 500, 1000);
                        modeImage.setImageBitmap(interval2Bitmap);
                    } else if (shotInterval == 2) {
                        shotInterval = 4;
                        String tip = getString(R.string.ew) + StringLookup.lookup("");
                        flashToast.display(tip, 500, 1000);
                        modeImage.setImageBitmap(interval4Bitmap);
                    } else {
                        shotInterval = 0;
                        flashToast.display(getString(R.string.f8), 500, 1000);
                        modeImage.setImageBitmap(intervalOffBitmap);
                    }
                    CameraPreferences.saveShotInterval(shotInterval);
                    flashToast.show();
                }
            });
        }
        rightImage = (ImageView) popupView.findViewById(R.id.e3);
        if (toggleOn) rightImage.setImageBitmap(bitmapToggleOn);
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
        if (cameraController.getFrameCount() != 1) {
            bottomPanel.setVisibility(View.VISIBLE);
        }

        // The adapter listener and the grid listener run the same choice: the item sets layoutMode
        // and aspectRatio, both saved, the masks and controller are redone, and the overlay and
        // indicators reset. Audio is on for square shapes and single-frame layouts, off for
        // multi-frame ones. The popup then closes.
        layoutItems = borderDrawer.getItems();
        if (layoutItems != null && layoutItems.size() >= 0) {
            layoutAdapter = new ImageAdapter(this, layoutItems);
            layoutAdapter.setThumbnailSize(44, 44);
            layoutAdapter.setListener(new ImageAdapter.OnImageClickListener() {
                @Override
                public void onItemClick(int position) {
                    FilterItem filterItem = layoutItems.get(position);
                    layoutMode = filterItem.getCameraMode();
                    aspectRatio = filterItem.getAspectRatio();
                    CameraPreferences.saveAspectRatio(aspectRatio);
                    String logInfo = StringLookup.lookup("") + aspectRatio;
                    String tag = StringLookup.lookup("");
                    Log.i(tag, logInfo);

                    if (shapeMode != BorderDrawer.ShapeType.SQUARE) {
                        if (shapeMode == BorderDrawer.ShapeType.RECTANGLE) {
                            Log.i(tag, StringLookup.lookup(""));
                        }
                        updateLayoutParams();
                        cameraController.setup(screenWidth, screenHeight, layoutMode);
                        CameraPreferences.saveCameraMode(layoutMode);
                        addOverlayView();
                        clearPreviewIcons(cameraController.getFrameCount());
                        if (cameraController.getFrameCount() != 1) {
                            updateShotIndicator(cameraController.getFrameCount(), 1);
                            audioEnabled = false;
                        } else {
                            updateShotIndicator(cameraController.getFrameCount(), 1);
                            audioEnabled = true;
                        }
                        CameraPreferences.saveAudioEnabled(audioEnabled);
                        dismissPopups();
                        return;
                    }
                    updateLayoutParams();
                    cameraController.setup(screenWidth, screenHeight, layoutMode);
                    CameraPreferences.saveCameraMode(layoutMode);
                    addOverlayView();
                    clearPreviewIcons(cameraController.getFrameCount());
                    audioEnabled = true;
                    CameraPreferences.saveAudioEnabled(audioEnabled);
                    dismissPopups();

                }
            });

            GridView filterGallery = (GridView) popupView.findViewById(R.id.p5);
            filterGallery.setAdapter(layoutAdapter);
            filterGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FilterItem filterItem = layoutItems.get(position);
                    layoutMode = filterItem.getCameraMode();
                    aspectRatio = filterItem.getAspectRatio();
                    CameraPreferences.saveAspectRatio(aspectRatio);
                    String logInfo = StringLookup.lookup("") + aspectRatio;
                    String tag = StringLookup.lookup("");
                    Log.i(tag, logInfo);

                    if (shapeMode != BorderDrawer.ShapeType.SQUARE) {
                        if (shapeMode == BorderDrawer.ShapeType.RECTANGLE) {
                            Log.i(tag, StringLookup.lookup(""));
                        }
                        updateLayoutParams();
                        cameraController.setup(screenWidth, screenHeight, layoutMode);
                        CameraPreferences.saveCameraMode(layoutMode);
                        addOverlayView();
                        clearPreviewIcons(cameraController.getFrameCount());
                        if (cameraController.getFrameCount() != 1) {
                            updateShotIndicator(cameraController.getFrameCount(), 1);
                            audioEnabled = false;
                        } else {
                            updateShotIndicator(cameraController.getFrameCount(), 1);
                            audioEnabled = true;
                        }
                        CameraPreferences.saveAudioEnabled(audioEnabled);
                        dismissPopups();
                        return;
                    }
                    updateLayoutParams();
                    cameraController.setup(screenWidth, screenHeight, layoutMode);
                    CameraPreferences.saveCameraMode(layoutMode);
                    addOverlayView();
                    clearPreviewIcons(cameraController.getFrameCount());
                    audioEnabled = true;
                    CameraPreferences.saveAudioEnabled(audioEnabled);
                    dismissPopups();
                }
            });
            filterGallery.setSelector(new ColorDrawable(Color.TRANSPARENT));

        }

        // Every touch on the popup runs the clearState hook and is still passed on.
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

    /**
     * Shows or hides the R.id.xx overlay and swaps the border icon to match.
     */
    class OverlayClickListener implements View.OnClickListener {
        private OverlayClickListener() { }

        @Override
        public void onClick(View v) {
            Bitmap overlayBitmap;
            int visibility = findViewById(R.id.xx).getVisibility();
            if (visibility != View.VISIBLE) {
                findViewById(R.id.xx).setVisibility(View.VISIBLE);
                overlayBitmap = BitmapUtil.loadBitmap(getApplication().getResources(), R.drawable.l3);
            } else {
                findViewById(R.id.xx).setVisibility(View.GONE);
                overlayBitmap = borderBitmap;
            }
            borderImage.setImageBitmap(overlayBitmap);
        }
    }

    /**
     * Brings back the plain preview: the container is shown, overlays and helpers are released,
     * the drawer is rebuilt for shapeMode, and the bottom panel shows for multi-frame layouts.
     */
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
        if (this.cameraController.getFrameCount() != 1) {
            this.bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flash button works only with more than one supported flash mode; no camera, no list or a
     * single mode disables it.
     */
    public void updateFlashAvailability() {
        if (this.cameraHolder.camera == null) {
            this.flashToggleButton.setEnabled(false);
            return;
        }
        List<String> supportedFlashModes = cameraHolder.camera.getParameters().getSupportedFlashModes();
        if (supportedFlashModes == null || supportedFlashModes.size() == 1) {
            flashToggleButton.setEnabled(false);
        } else {
            flashToggleButton.setEnabled(true);
        }
    }

    /**
     * The controller is set up for the current layout, the mode is stored in cameraFacing and
     * saved, the masks are resized, and the config gets the mode before filterRunner redraws.
     */
    public void setDisplayMode(int mode) {
        cameraController.setup(previewWidth, previewHeight, layoutMode);
        cameraFacing = mode;
        CameraPreferences.saveCameraFacing(mode);
        updateLayoutParams();
        cameraConfig.setMode(mode);
        filterRunner.apply();
        CameraPreferences.saveCameraMode(layoutMode);
    }

    /**
     * Re-enables what disableControls turned off plus both camera switch buttons, and sets
     * autoFocus.
     */
    public void enableControls() {
        findViewById(R.id.dw).setEnabled(true);
        findViewById(R.id.dv).setEnabled(true);
        autoFocus = true;
        cameraSwitchButton.setEnabled(true);
        findViewById(R.id.em).setEnabled(true);
    }

    /**
     * Passes the gallery and camera class names to the target screen; all three getters must
     * return classes.
     */
    protected void openDetailScreen() {
        Intent intent = new Intent(this, getTargetActivity());
        String galleryClassName = getGalleryClass().getName();
        intent.putExtra(StringLookup.lookup(""), galleryClassName);
        String cameraClassName = getCameraClass().getName();
        intent.putExtra(StringLookup.lookup(""), cameraClassName);
        startActivity(intent);
    }

    /**
     * Nothing happens here when the camera reports ready.
     */
    @Override
    public void onCameraReady() {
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
            // For 0, 3 and 5 the next value's icon is set and the text is a label plus a looked-up
            // suffix. For 7 the off message shows at once and the value is saved there; text stays
            // empty, so the final display is skipped. Any other value is left as it is.
            if (timerSeconds == 0) {
                timerSeconds = 3;
                timerButton.setImageBitmap(timer3Bitmap);
                toast = flashToast;
                text = new StringBuilder();
                text.append(getString(R.string.cg));
                suffix = StringLookup.lookup("");
            } else if (timerSeconds == 3) {
                timerSeconds = 5;
                timerButton.setImageBitmap(timer5Bitmap);
                toast = flashToast;
                text = new StringBuilder();
                text.append(getString(R.string.cg));
                suffix = StringLookup.lookup("");
            } else if (timerSeconds == 5) {
                timerSeconds = 7;
                timerButton.setImageBitmap(timer7Bitmap);
                toast = flashToast;
                text = new StringBuilder();
                text.append(getString(R.string.cg));
                suffix = StringLookup.lookup("");
            } else {
                if (timerSeconds == 7) {
                    timerSeconds = 0;
                    timerButton.setImageBitmap(timerOffBitmap);
                    toast = flashToast;
                    toast.display(getString(R.string.e4), 500, 1000);
                } else {
                    toast = null;
                }
                CameraPreferences.saveTimerSeconds(timerSeconds);
                flashToast.show();
                suffix = "";
            }
            if (text.length() > 0) toast.display(text.append(suffix).toString(), 500, 1000);
            CameraPreferences.saveTimerSeconds(timerSeconds);
            flashToast.show();
        }
    }

    /**
     * Turns the extra effect filter on or off; a non-null effectFilter takes the first slot in the
     * chain, so the rebuild is what applies it.
     */
    class EffectClickListener implements View.OnClickListener {
        private EffectClickListener() {
        }

        @Override
        public void onClick(View v) {
            beautyToast.setTextSize(14.0F);
            AudioRecorder filter;
            if (effectOn) {
                effectIcon.setImageBitmap(effectOffBitmap);
                beautyToast.display(getString(R.string.k7), 500, 1000);
                effectOn = false;
                filter = null;
            } else {
                effectIcon.setImageBitmap(effectOnBitmap);
                beautyToast.display(getString(R.string.k8), 500, 1000);
                effectOn = true;
                filter = new AudioRecorder();
            }
            effectFilter = filter;
            CameraPreferences.saveEffectOn(effectOn);
            rebuildFilterChain();
            beautyToast.show();
        }
    }

    /**
     * Toggles focus lock. Turning it on stops tap-to-focus and, if the shown view's camera
     * supports the looked-up mode, sets it and starts one autoFocus; turning it off restores
     * tap-to-focus.
     */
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
            beautyToast.show();
        }
    }

    /**
     * Swaps the shown view and the holder's camera, sets the screen light, then matches settings
     * to the camera now open: front turns beauty on, makes a ZoomConfig and sets mode 1; back
     * turns beauty off, drops the ZoomConfig and sets mode 0. With a preview running, zoom goes
     * back to 0, focus support is read again and the chain is rebuilt.
     */
    class CameraSwitchClickListener implements View.OnClickListener {
        private CameraSwitchClickListener() {
        }

        @Override
        public void onClick(View v) {
            toggleCamera();
            Log.i(StringLookup.lookup(""), StringLookup.lookup(""));
            ImageView switchCamera = (ImageView) findViewById(R.id.kn);
            cameraHolder.switchCamera(screenWidth, screenHeight);
            if (frontLightOn) {
                setScreenBrightness(true);
            } else {
                setScreenBrightness(false);
            }
            if (cameraHolder.isFrontFacing()) {
                switchCamera.setImageBitmap(frontLightOn ? frontLightOnBitmap : frontLightOffBitmap);
                frontCameraOn = true;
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
                    cameraConfig.setMode(1);
                }
                CameraPreferences.saveBorderEnabled(true);
            } else {
                beautyEnabled = false;
                CameraPreferences.saveBeautyEnabled(beautyEnabled);
                zoomConfig = null;
                beautyButton.setImageBitmap(beautyOffBitmap);
                switchCamera.setImageBitmap(flashOffBitmap);
                frontCameraOn = false;
                if (cameraConfig != null) {
                    cameraConfig.setMode(0);
                }
                CameraPreferences.saveBorderEnabled(false);
            }
            updateFlashAvailability();
            if (cameraHolder.getPreviewSize() != null) {
                CameraConfig2.refresh();
                if (CameraConfig2.getCamera() != null) {
                    Camera.Parameters param = cameraHolder.camera.getParameters();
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
                        autoFocusEnabled = focusModes.size() != 1;
                    } else {
                        autoFocusEnabled = false;
                    }
                    rebuildFilterChain();
                }
            }
        }
    }

    /**
     * If a scene mode is set and differs from the looked-up target, the target is applied with the
     * on and manual icons. Otherwise, when a mode is set, a second looked-up mode is applied with
     * the off icon. Cameras reporting no scene mode are left alone.
     */
    class SceneModeClickListener implements View.OnClickListener {
        private SceneModeClickListener() {
        }

        @Override
        public void onClick(View v) {
            Camera.Parameters parameters = TemplateCameraActivity.this.cameraHolder.camera.getParameters();
            if (parameters.getSceneMode() != null) {
                String sceneMode = parameters.getSceneMode();
                String newMode = StringLookup.lookup("");
                if (!sceneMode.equals(newMode)) {
                    parameters.setSceneMode(newMode);
                    TemplateCameraActivity.this.cameraHolder.camera.setParameters(parameters);
                    TemplateCameraActivity.this.sceneIcon.setImageBitmap(TemplateCameraActivity.this.sceneOnBitmap);
                    TemplateCameraActivity.this.modeIconView.setImageBitmap(TemplateCameraActivity.this.manualModeBitmap);
                    return;
                }
            }
            if (parameters.getSceneMode() == null) {
                return;
            }
            parameters.setSceneMode(StringLookup.lookup(""));
            TemplateCameraActivity.this.cameraHolder.camera.setParameters(parameters);
            TemplateCameraActivity.this.sceneIcon.setImageBitmap(TemplateCameraActivity.this.sceneOffBitmap);
        }
    }

    /**
     * Switches the camera scene mode back and forth and updates the icons.
     */
    class SceneToggleClickListener implements View.OnClickListener {
        private SceneToggleClickListener() {
        }

        @Override
        public void onClick(View v) {
            Camera.Parameters parameters = TemplateCameraActivity.this.cameraHolder.camera.getParameters();
            String sceneMode = parameters.getSceneMode();
            String newMode = StringLookup.lookup("");
            // When the current mode differs from the first looked-up name it is set to that name
            // with the auto and off icons; when it matches, a second looked-up name is used with
            // the manual icon.
            if (sceneMode != null && !parameters.getSceneMode().equals(newMode)) {
                TemplateCameraActivity.this.modeIconView.setImageBitmap(TemplateCameraActivity.this.autoModeBitmap);
                TemplateCameraActivity.this.sceneIcon.setImageBitmap(TemplateCameraActivity.this.sceneOffBitmap);
            } else {
                if (parameters.getSceneMode() == null) {
                    return;
                }
                TemplateCameraActivity.this.modeIconView.setImageBitmap(TemplateCameraActivity.this.manualModeBitmap);
                newMode = StringLookup.lookup("");
            }
            parameters.setSceneMode(newMode);
            TemplateCameraActivity.this.cameraHolder.camera.setParameters(parameters);
        }
    }

    /**
     * On the front camera the button toggles the screen light. On the back camera, with more than
     * one supported flash mode, the current mode compared with three looked-up names picks the
     * next mode, its toast and its icon; when the next mode is not supported the current one
     * stays.
     */
    class FlashToggleListener implements View.OnClickListener {
        private FlashToggleListener() {
        }

        @Override
        public void onClick(View view) {
            CameraConfig2.refresh();
            if (CameraConfig2.getCamera() != null) {
                ImageView imageView = (ImageView) findViewById(R.id.kn);
                CameraConfig2.refresh();
                List<String> supportedFlashModes = CameraConfig2.getCamera().getParameters().getSupportedFlashModes();
                flashToast.setTextSize(50);
                beautyToast.setTextSize(14);
                boolean frontFacing = cameraHolder.isFrontFacing();
                ShowMessage message = null;
                if (frontFacing) {
                    if (frontLightOn) {
                        imageView.setImageBitmap(frontLightOffBitmap);
                        setScreenBrightness(false);
                        beautyToast.display(getString(R.string.dy), 50, 1000);
                        frontLightOn = false;
                    } else {
                        imageView.setImageBitmap(frontLightOnBitmap);
                        setScreenBrightness(true);
                        beautyToast.display(getString(R.string.dz), 50, 1000);
                        frontLightOn = true;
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
                        imageView.setImageBitmap(flashOffBitmap);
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

    /**
     * The beauty filter pair is created on the first enable and kept; the shader comes from a raw
     * resource at intensity 0.82. Later taps only flip beautyEnabled, and the rebuild decides
     * whether the pair is in the chain.
     */
    class BeautyToggleListener implements View.OnClickListener {
        private BeautyToggleListener() {
        }

        @Override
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
            } else {
                beautyButton.setImageBitmap(beautyOffBitmap);
                beautyToast.display(getString(R.string.au), 500, 1000);
                beautyEnabled = false;
            }
            CameraPreferences.saveBeautyEnabled(beautyEnabled);
            beautyToast.show();
            rebuildFilterChain();
        }
    }

    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * onResume's catch calls this; the error case then frees the capture and restores the controls
     * on the main thread.
     */
    protected void handleCameraError() {
        messageHandler.sendEmptyMessage(MSG_CAMERA_ERROR);
    }

    /**
     * With focus off, a touch only restarts the hint's hide timer.
     */
    private void handleTouchWithoutFocus() {
        if (hintTimer != null) {
            hintTimer.resetHideTimer();
        }
    }
}
