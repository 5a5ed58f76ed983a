package com.dramevel.cameralibs.activitys;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

import unnamed.ImageEditor;
import unnamed.FilterHolder;
import unnamed.FilterChain;
import unnamed.ShapeOverlay;
import unnamed.SaveDialog;
import unnamed.FrameParams;
import unnamed.ToolbarPanel;
import unnamed.BeautyPanel;
import unnamed.CameraController;
import unnamed.CameraState;
import unnamed.CameraMode;
import unnamed.TemplateItem;
import unnamed.PreviewHelper;
import unnamed.CameraSettings;
import unnamed.ShutterButton;
import unnamed.ZoomControl;
import unnamed.ThumbnailLoader;
import unnamed.CountdownController;
import unnamed.SizeMeasure;
import unnamed.FlashController;
import unnamed.PhotoSaver;
import unnamed.FocusController;
import unnamed.OverlayView;
import unnamed.BaseCameraActivity;
import unnamed.CameraTemplate;

/**
 * Camera screen driven by templates. Overlay, style bar and border state are cleared together by
 * ResetClickListener.
 */
public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.RectListener {

    /**
     * Hands the clicked view to showBorderPopupWindow. The private constructor means only the
     * enclosing activity creates it.
     */
    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.showBorderPopupWindow(v);
        }
    }

    /**
     * Hides the hint row 2.5 s after the last call to either method. Both methods cancel any
     * pending hide before posting, so only one hide is ever queued, and each call restarts the
     * full 2500 ms countdown.
     */
    public class HintTimer {
        /**
         * Created with the no-argument Handler constructor, so HintTimer must be built on a thread
         * with a Looper. Hide messages are handled on that thread.
         */
        public HideHandler handler = new HideHandler();
        private boolean hintVisible = true;
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                // The hide goes through the handler as message 1 rather than touching views here.
                // HideHandler only acts on that code.
                handler.obtainMessage(1).sendToTarget();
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

        /**
         * Reaches into the activity for views, so a queued hide keeps the activity reachable until
         * it runs.
         */
        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Other message codes are ignored. The focusSeekBar check makes a hide that fires
                // before the views are bound do nothing.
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

        @Override
        public void onClick(View v) {
            // Any click on a view using this listener releases the activity's resources.
            TemplateCameraActivity.this.releaseResources();
        }
    }

    /**
     * Returns the screen to the bare camera preview: shows the camera container and discards every
     * overlay view.
     */
    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.clearState();
            cameraContainer.setVisibility(View.VISIBLE);
            overlayContainer.removeAllViews();
            // Each object is released before its field is nulled. The null checks make a second
            // reset click do nothing for these fields.
            if (overlayController!=null) {
                overlayController.release();
                overlayController = null;
            }
            // The style bar and camera overlay are only dropped, not released.
            if (cameraStyleBar!=null) {
                cameraStyleBar = null;
            }
            if (cameraOverlay!=null) {
                cameraOverlay = null;
            }
            if (borderHelper!=null) {
                borderHelper.release();
                borderHelper = null;
            }
        }
    }

    /**
     * Static, so these lists are shared by every instance of the activity and outlive any single
     * one.
     */
    private static List<String> sceneNames = new ArrayList<>();
    private static List<CameraView.Listener> cameraItems = new ArrayList<>();
    private static List<CameraView1.Listener> cameraView1Modes = new ArrayList<>();
    private View shutterArea;
    private CameraView1 cameraView;
    public int previewHeight;
    public FrameLayout bottomPanel;
    public TextView exposureText;
    public Bitmap cropBitmap;
    public FrameParams cameraConfig;
    public Bitmap previewBitmap;
    public CameraSettings cameraSettings;
    public String selectedSceneMode;
    private View zoomPanel;
    public Button isoButton1;
    public Bitmap lastBitmap;
    public ImageView beautyIcon;
    public ImageView squareImage;
    public Bitmap blurBitmap;
    public SeekBar luminanceSeekBar;
    public MyImageView lowerBar2;
    public Uri outputUri;
    private SizeMeasure sizeMeasure;
    public View popupView;
    private String videoOutputPath;
    private View captureButton;
    public Bitmap autoFocusBitmap;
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
    private Bitmap defaultPreviewBitmap;
    private View cycleButtonView;
    private String cameraModeName;
    private FlashController flashController;
    private View toggleButtonView;
    private View switchView;
    public boolean beautyEnabled;
    public int previewWidth;
    private Animation slideAnimation;
    View wbCloudyView;
    private View captureButton2;
    public Bitmap wbTungstenBitmap;
    public ImageView rectangleImage;
    public FocusController.FocusMode styleType;
    public CountDownTimerView countDownView;
    public Bitmap wbDaylightBitmap;
    private Bitmap cachedPreviewBitmap;
    public Bitmap sketchBitmap;
    public Bitmap sketchOffBitmap;
    public int screenHeight;
    public List<TemplateItem> filterItems;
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
    private View borderPopup;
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
    public Bitmap bitmapMode2;
    private MyImageView modeImageView;
    public Bitmap bitmapMode4;
    private int exposureOffset;
    public PhotoSaver borderHelper;
    private MyImageView borderImage;
    private int panelHeight;
    private Bitmap thumbnailBitmap;
    private Camera.CameraInfo frontCameraInfo;
    public HintTimer hideHelper;
    protected CameraController cameraController;
    private ImageView recordIcon;
    public ImageEditor imageEditor;
    private double zoomLevel;
    public Bitmap blurOffBitmap;
    private MyImageView filterIconView;
    private View overlayView;
    private PopupWindow popupWindow;
    private int brightnessOffset;
    private ImageView rightImage;
    private String savedPath;
    private RelativeLayout bottomLayout;
    public Button isoButton5;
    public ImageView beautyButton;
    public PreviewHelper previewHelper;
    public Bitmap wbAutoOffBitmap;
    public RecyclerView thumbnailList;
    private View backgroundView;
    private ImageView modeIcon;
    protected CameraState overlayController;
    private View panelView;
    private LinearLayout bottomBar;
    public ShowMessage flashToast;
    public CameraMode cameraMode;
    private View toggleView;
    public Bitmap bitmapMode0;
    private View previewOverlay;
    private ImageView gridToggleView;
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
    private Camera activeCamera;
    protected OverlayView cameraStyleBar;
    private int previewTop;
    public CameraController.CameraCallback cameraCallback;
    View wbIncandescentView;
    public FrameLayout hintLayout;
    private View captureButton3;
    private View modeSwitchView;
    public ShapeOverlay shapeOverlay;
    public CameraGridView cameraGridView;
    protected FocusController cameraOverlay;
    public Bitmap beautyTapOffBitmap;

    // Repeats every 2 s until the activity is destroyed: hides the bottom panel, then animates it back 1 s later.
    public Runnable autoCaptureRunnable=new Runnable() {
        @Override
        public void run() {
            if(!destroyed){
                // The repost happens before the panel work, so cycles start every 2000 ms
                // regardless of how long hide takes. Once destroyed is set, the next queued run
                // exits without reposting, which ends the loop.
                uiHandler.postDelayed(autoCaptureRunnable,2000);
                hideBottomPanel();
                // With a 1000 ms re-show inside a 2000 ms cycle, the panel is hidden for about
                // half of each cycle.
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
    protected List<CameraTemplate> cameraStateList = new ArrayList<>();
    protected int captureDelay = 500;
    FilterHolder filterHolder = null;
    private Matrix previewMatrix = new Matrix();
    public float[] colorBalance = new float[3];
    protected int captureMode = 0;
    protected int captureIndex = 0;
    protected int templateIndex = 0;
    private int lastTemplateIndex = 1;
    public boolean destroyed = false;
    private int initialExposure = 0;
    int exposureProgress = 20;
    public List<GPUImageFilter> filterList = new ArrayList<>();
    /**
     * Field initializers run in textual order, so filterList must stay declared above this line.
     * Otherwise FilterChain would be built before the list exists.
     */
    public FilterChain filterGroup = new FilterChain(filterList);
    private boolean autoFocusEnabled = false;
    int burstCount = 0;
    /**
     * The activity is constructed on the main thread, so this handler posts to the main looper and
     * is safe for view updates.
     */
    public Handler uiHandler = new Handler();
    public boolean audioEnabled = false;
    private int exposureHalfWidth = 0;
    public boolean blurEnabled = false;
    private boolean paused = false;
    public boolean toggleOn = false;
    public boolean magicEnabled = false;
    public boolean auroraEnabled = false;
    public boolean muteEnabled = true;
    public boolean autoCapture = false;
    public List<Boolean> optionStates = new ArrayList<>();
    public int count = 0;
    public boolean magicTapEnabled = false;
    public boolean aiTapEnabled = false;
    public boolean autoListEnabled = false;
    public boolean colorEnabled = false;
    public boolean auroraTapEnabled = false;
    private String[] sceneOptions = null;
    public String selectedFilterName = null;
    private Boolean frontCameraExists = false;
    int bodyCount = 0;
    int postCount = 0;
    /**
     * Border shape starts as a rectangle until changed.
     */
    public CameraMode.BorderShape shapeMode = CameraMode.BorderShape.RECTANGLE;
    public int zoomIndex = 0;
    public int bodyIndex = 0;
}
