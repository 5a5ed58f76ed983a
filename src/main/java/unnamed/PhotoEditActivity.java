/*
 * Hosts the square photo editor: it reads an image URI from the launching intent, loads and scales
 * the bitmap into a SquareView, and swaps bottom tool panels in and out for frame, filter,
 * background, blur, rotation and stickers. Every toggle method first tears down whatever panel is
 * open through clearPanels, then builds its own bar, wires its callbacks to SquareView setters and
 * slides it in. Rendering is asynchronous: the next, save and exit-dialog paths set pendingAction,
 * show progress and ask SquareView for a result bitmap, and onGetResultBitmap later acts on that
 * code. The back key, the close button and the exit dialog all read the same pendingAction and
 * exitPending flags.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.camera.koo.kaka.R;
import com.dramevel.snap.squarelibs.uiview.SquareUiMainToolBarView;
import com.dramevel.snap.squarelibs.view.SquareView;
import com.dramevel.snap.squarelibs.widget.label.ISShowTextStickerView;

/**
 * Receives rendered output through onGetResultBitmap once it is registered with squareView in
 * onCreate.
 */
public class PhotoEditActivity extends BaseCameraActivity implements SquareView.OnGetResultBitmapListener {
    public SquareView squareView;
    public StickerEditView stickerEditView;
    //存放当前面板
    protected FrameLayout panelContainer;
    protected SquareUiMainToolBarView mainToolBar;
    private RelativeLayout toolBarLayout;
    private View backButton;
    private View nextButton;
    private View saveButton;
    /**
     * Overlay shown after a successful save; the close button and the back key hide it or finish
     * depending on pendingAction.
     */
    public View previewContainer;
    private View closeButton;

    private BgToolBarView backgroundBar;
    private FilterBar filterBar;
    private EditorBar editorBar;
    private FrameBar frameBar;
    private BlurAdjustBar blurBar;
    private SquareBgPanel colorPanel;
    private StickerPanel stickerPanel;

    /**
     * Duration in milliseconds of the slide-in animation used by every panel.
     */
    protected int animationDuration = 300;
    /**
     * True while any tool panel is attached; onKeyDown closes the panel instead of asking to exit
     * while this is set.
     */
    protected boolean panelOpen = false;
    /**
     * Set when a save has been requested from the save button or exit dialog, so the next back
     * press or close tap settles that save instead of opening the exit dialog; reset to false when
     * saving fails.
     */
    public Boolean exitPending = false;

    /**
     * Makes onFirstImageShown run only after the first successful save.
     */
    public boolean firstEdit = true;

    /**
     * Tells onGetResultBitmap what to do with the next render: 1 passes it to onBitmapChanged, 2
     * saves it after the exit dialog (closing then finishes the activity), 3 saves it from the
     * save button (closing then only hides the preview).
     */
    public int pendingAction = 1;
    public ImageView previewView;
    /**
     * Resolved once in onCreate from several intent fields, in a fixed order.
     */
    private Uri sourceUri;
    /**
     * Side in pixels of the square canvas, set in initViews; it is the lower bound for the size
     * passed to loading and rendering.
     */
    public int canvasSize;

    /**
     * Scaled source bitmap handed to squareView; recycled in onDestroy.
     */
    public Bitmap resultBitmap;
    /**
     * Latest bitmap rendered by squareView; each new render recycles the previous one before
     * replacing it.
     */
    public Bitmap currentBitmap;

    /**
     * The last selected positions are kept here and passed to the bar constructors so a reopened
     * panel can show the same choice.
     */
    public int filterIndex;
    public int frameIndex;
    public int backgroundIndex;
    /**
     * Zero means no ratio chosen yet; loadImage and the blur panel then fall back to 0.5.
     */
    public float blurRatio;

    /**
     * Shows the progress indicator; loadImage dismisses it in its callback, including when no
     * bitmap was decoded.
     */
    private void resetAndLoad(Uri uri) {
        showProgress();
        loadImage(uri);
    }

    /**
     * Binds the views, sizes the square canvas to the screen and wires the toolbar and the back,
     * next, save and close buttons; onCreate calls it before anything touches squareView.
     */
    private void initViews() {

        mainToolBar = (SquareUiMainToolBarView) findViewById(R.id.qp);
        toolBarLayout = (RelativeLayout) findViewById(R.id.np);
        panelContainer = (FrameLayout) findViewById(R.id.hv);

        // Sends each main toolbar tool to its toggle method; RESET is the only tool that does not
        // open a panel.
        mainToolBar.setOnSquareUiMainToolBarViewListener(new SquareUiMainToolBarView.MainToolBarListener() {
            @Override
            public void onToolClicked(SquareUiMainToolBarView.ToolType item) {
                if (item == SquareUiMainToolBarView.ToolType.EDITOR) {
                    toggleEditorPanel();
                } else if (item == SquareUiMainToolBarView.ToolType.BLUR) {
                    toggleBlurPanel();
                } else if (item == SquareUiMainToolBarView.ToolType.BACKGROUND) {
                    toggleBackgroundPanel();
                } else if (item == SquareUiMainToolBarView.ToolType.FILTER) {
                    toggleFilterPanel();
                } else if (item == SquareUiMainToolBarView.ToolType.RESET) {
                    resetEdits();
                } else if (item == SquareUiMainToolBarView.ToolType.STICKER) {
                    toggleStickerPanel();
                }else if (item == SquareUiMainToolBarView.ToolType.FRAME) {
                    toggleBorderPanel();
                }
            }
        });

        backButton = findViewById(R.id.ob);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackRequested();
            }
        });
        // Next button: renders with pendingAction 1, so the result goes to onBitmapChanged instead
        // of being saved.
        nextButton = findViewById(R.id.ou);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 1;
                // Render size: a maxSize of zero or less falls back to 1280, then it is raised to
                // canvasSize if smaller. Example: maxSize 0 and canvasSize 1080 give 1280; maxSize
                // 720 and canvasSize 1080 give 1080.
                int max = AppConfig.maxSize;
                if (max <= 0) {
                    max = 1280;
                }

                if (max <= canvasSize) {
                    max = canvasSize;
                }
                showProgress();
                squareView.createResultBitmap(max);
            }
        });
        squareView = (SquareView) findViewById(R.id.vv);

        // The screen height in px minus the 100 dp bars (150 dp in wide layout). The canvas side is
        // the smaller of that height and the width in px.
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int screenHeightPx = screenHeight - ScreenUtils.dpToPx(this, AppConfig.wideLayout ? 150 : 100);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Picks the smaller side so the square fits. Example: a 1080 x 1920 px screen where dpToPx
        // gives 300 for 100 dp leaves 1620 px of height, which is more than 1080, so the canvas is
        // 1080 px square.
        if (screenHeightPx > screenWidth) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) squareView.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth;
            canvasSize = screenWidth;
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) squareView.getLayoutParams();
            params.width = screenHeightPx;
            params.height = screenHeightPx;
            canvasSize = screenHeightPx;
        }

        // Save button: renders with pendingAction 3 and marks exitPending so back or close later
        // hides the preview.
        saveButton = findViewById(R.id.qc);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pendingAction = 3;
                exitPending = true;
                // Unlike the next button there is no 1280 fallback here: the larger of maxSize and
                // canvasSize is used, so a maxSize of 0 renders at canvasSize.
                int max = AppConfig.maxSize > canvasSize ? AppConfig.maxSize : canvasSize;
                showProgress();
                squareView.createResultBitmap(max);
            }
        });


        previewContainer = findViewById(R.id.q2);
        closeButton = findViewById(R.id.q3);
        // Close on the preview clears exitPending; after an exit-dialog save (2) it finishes,
        // after a plain save (3) it only hides the preview.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitPending = false;
                if (pendingAction == 2) {
                    finish();
                } else if (pendingAction == 3) {
                    previewContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
        previewView = (ImageView) findViewById(R.id.l9);

    }

    /**
     * Removes every panel from both containers, releases the panels that hold resources and nulls
     * all bar fields, so each toggle method can test its own field to know whether its panel is
     * showing. It also clears the toolbar highlight, resets panelOpen and puts the tool bar margin
     * back to its base.
     */
    protected void clearPanels() {
        toolBarLayout.removeAllViews();
        panelContainer.removeAllViews();

        if (editorBar != null) {
            editorBar = null;
        }
        if (blurBar != null) {
            blurBar = null;
        }

        if (colorPanel != null) {
            colorPanel.release();
            colorPanel = null;
        }

        if (stickerPanel != null) {
            stickerPanel.release();
            stickerPanel = null;
        }

        if (filterBar != null) {
            filterBar.release();
            filterBar = null;
        }
        if (frameBar != null) {
            frameBar.release();
            frameBar = null;
        }
        if (backgroundBar != null) {
            backgroundBar.releaseAdapter();
            backgroundBar = null;
        }
        mainToolBar.clearSelection();
        panelOpen = false;
        setBottomMargin(0);
    }

    /**
     * Toggle: if the frame bar is showing it closes everything; otherwise it clears any other
     * panel and opens the frame bar with frameIndex preselected.
     */
    protected void toggleBorderPanel() {
        if (frameBar != null) {
            clearPanels();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.FRAME, false);
            setBottomMargin(0);
        } else {
            clearPanels();
            panelOpen = true;
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.FRAME, true);
            frameBar = new FrameBar(this, frameIndex);
            frameBar.setOnSquareUiFrameToolBarViewListener(new FrameBar.ItemSelectListener() {
                @Override
                public void onItemSelected(Material material, int i) {
                    // Items without a cache key are ignored and frameIndex stays unchanged.
                    if (material != null && material.getCacheKey() != null) {
                        frameIndex = i;
                        // Clearing shadow, feather, overlap and frame first leaves only the newly
                        // chosen effect on; the three named keys turn on a single effect and any
                        // other key is applied as a frame material.
                        resetOverlays();
                        if (material.getCacheKey().compareTo("border_shadow") == 0) {
                            squareView.setShadow(true);
                        } else if (material.getCacheKey().compareTo("border_feather") == 0) {
                            squareView.setFeatherBitmap(true);
                        } else if (material.getCacheKey().compareTo("border_overlay") == 0) {
                            squareView.setOverlapping(true);
                        } else {
                            squareView.setFrame(material, null);
                        }
                    }
                }
            });


            // The bar is 100 dp tall and starts its slide that many pixels below its final place;
            // setBottomMargin lifts the tool view by the same height plus 50 dp.
            int bottomMargin = 100;
            int bottomMarginPx = ScreenUtils.dpToPx(this, bottomMargin);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, bottomMarginPx, 0);
            translateAnimation.setDuration(animationDuration);
            toolBarLayout.addView(frameBar);
            setBottomMargin(bottomMargin);
            frameBar.startAnimation(translateAnimation);
        }
    }
    /**
     * Clears panels and stickers and highlights RESET briefly; the image, filter and frame applied
     * to squareView are left unchanged.
     */
    public void resetEdits() {
        clearPanels();
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.RESET, true);
        if (stickerEditView != null) {
            stickerEditView.clear();
        }

        // Removes the RESET highlight after 500 ms; the Handler posts to the thread that created
        // it, and any exception from the toolbar is printed and dropped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.RESET, false);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, 500);
    }
    /**
     * Same toggle pattern, but the sticker panel goes into panelContainer with the height from
     * getPanelHeight rather than into the tool bar row, and setBottomMargin is not raised.
     */
    public void toggleStickerPanel() {
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.STICKER, true);

        if (stickerPanel != null) {
            clearPanels();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.STICKER, false);
            setBottomMargin(0);
        } else {
            clearPanels();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.STICKER, true);
            panelOpen = true;
            stickerPanel = new StickerPanel(this);
            // Keeps layout params the panel already has and only creates full-width params of
            // panel height when it has none.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stickerPanel.getLayoutParams();
            int panelHeight = ScreenUtils.getPanelHeight(this);
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight);
            }
            stickerPanel.setLayoutParams(params);
            TranslateAnimation slideIn = new TranslateAnimation(0, 0, panelHeight, 0);
            slideIn.setDuration(animationDuration);
            panelContainer.addView(stickerPanel);
            stickerPanel.startAnimation(slideIn);

            stickerPanel.setOnStickerChooseListener(new StickerPanel.StickerChooseListener() {
                @Override
                public void onClose() {
                    clearPanels();
                }

                @Override
                public void onStickerChosen(Material material) {
                    // The sticker panel is expected to deliver StickerMaterial items; the bitmap
                    // is then loaded asynchronously and added in onLoaded.
                    StickerMaterial sticker = (StickerMaterial) material;
                    sticker.load(PhotoEditActivity.this, new StickerMaterial.LoadCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            if(stickerEditView != null) {
                                ISShowTextStickerView stickerView = (ISShowTextStickerView) stickerEditView.getShowTextView();
                                if(stickerView != null) {
                                    // Example: with 8 stickers already placed the ninth is refused
                                    // with a toast and the panel stays open; below 8 the sticker
                                    // is added and the panel closes.
                                    if(stickerView.getStickerCount() >= 8) {
                                        //超过8个后，不能再加贴纸
                                        Toast.makeText(PhotoEditActivity.this, PhotoEditActivity.this.getResources().getString(R.string.f_), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    stickerView.addSticker(bitmap);
                                    PhotoEditActivity.this.clearPanels();
                                }
                            }
                        }
                        @Override
                        public void onFailed() {
                            Toast.makeText(PhotoEditActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Three choices: the positive button saves first (pendingAction 2, so closing the preview then
     * finishes), the neutral button finishes without saving, and the negative button only
     * dismisses.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setMessage(R.string.di);
        builder.setPositiveButton(R.string.ib,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        pendingAction = 2;
                        exitPending = true;
                        int max = AppConfig.maxSize > canvasSize ? AppConfig.maxSize : canvasSize;
                        showProgress();
                        squareView.createResultBitmap(max);
                        dialog.dismiss();
                    }
                });
        builder.setNeutralButton(R.string.g9,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finishActivity();
                    }
                });
        builder.setNegativeButton(R.string.bl,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    /**
     * Same toggle pattern; the editor bar's callbacks forward each flip, mirror and rotation
     * straight to squareView.
     */
    protected void toggleEditorPanel() {
        if (editorBar != null) {
            clearPanels();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.EDITOR, false);
            setBottomMargin(0);
        } else {
            clearPanels();
            panelOpen = true;
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.EDITOR, true);
            editorBar = new EditorBar(this);
            editorBar.setOnSquareUiEditorToolBarViewListener(new EditorBar.ActionListener() {

                @Override
                public void onFlip() {
                    squareView.flip();
                }

                @Override
                public void onRotateLeft() {
                    squareView.rotateBy(90);

                }

                @Override
                public void onRotate180() {
                    squareView.rotateTo(180);
                }

                @Override
                public void onMirror() {
                    squareView.mirror();
                }

                @Override
                public void onResetRotation() {
                    squareView.rotateTo(0);
                }

                @Override
                public void onRotateRight() {
                    squareView.rotateBy(-90);
                }
            });
            int bottomMargin = 100;
            int bottomMarginPx = ScreenUtils.dpToPx(this, bottomMargin);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, bottomMarginPx, 0);
            translateAnimation.setDuration(animationDuration);
            toolBarLayout.addView(editorBar);
            setBottomMargin(bottomMargin);
            editorBar.startAnimation(translateAnimation);
        }
    }
    /**
     * Sets the tool view's bottom margin to the given dp plus 50, so 0 gives 50 dp and 100 gives
     * 150 dp; both layout modes use the same offset.
     */
    protected void setBottomMargin(int bottomMargin) {
        View toolView = findViewById(R.id.ng);
        int bottomMarginPx = 0;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolView.getLayoutParams();
        if (!AppConfig.wideLayout) {
            if (params != null) {
                bottomMarginPx = ScreenUtils.dpToPx(this, bottomMargin + 50);
                params.bottomMargin = bottomMarginPx;
            }
        } else {
            if (params != null) {
                bottomMarginPx = ScreenUtils.dpToPx(this, bottomMargin + 50);
                params.bottomMargin = bottomMarginPx;
            }
        }
        toolView.setLayoutParams(params);
    }
    /**
     * squareView receives the previous ratio and the new one together, so the field must be
     * updated only after the call.
     */
    public void applyBlurRatio(float ratio, boolean commit) {
        squareView.setBlurRatio(blurRatio, ratio, commit);
        blurRatio = ratio;
    }
    /**
     * Called by squareView when a render requested with createResultBitmap finishes; it dismisses
     * the progress shown by the requester and acts on pendingAction.
     */
    @Override
    public void onGetResultBitmap(final Bitmap bitmap) {
        dismissProgress();
        // Recycles the previous render before keeping the new one so only one result bitmap is
        // held at a time.
        if (currentBitmap != null) {
            if (!currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
            currentBitmap = null;
        }

        currentBitmap = bitmap;

        if (pendingAction == 1) {
            onBitmapChanged(currentBitmap);
        } else if (pendingAction == 2) {
            // Saves as JPEG into the app's pictures folder; on success the preview shows the saved
            // bitmap, on failure exitPending is cleared so back behaves normally again.
            ImageSaver.saveBitmap(this, currentBitmap, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCallback() {
                @Override
                public void onSaved(String path, Uri uri) {
                    previewView.setImageBitmap(currentBitmap);
                    previewContainer.setVisibility(View.VISIBLE);
                    if (firstEdit) {
                        onFirstImageShown();
                        firstEdit = false;
                    }
                }

                @Override
                public void onSaveFailed(Exception e) {
                    exitPending = false;
                    Toast.makeText(PhotoEditActivity.this, "Save failed", Toast.LENGTH_LONG).show();
                }
            });

        } else if (pendingAction == 3) {
            // Same save and preview as pendingAction 2; the two only differ in what close or back
            // does afterwards.
            ImageSaver.saveBitmap(this, currentBitmap, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCallback() {
                @Override
                public void onSaved(String path, Uri uri) {
                    previewView.setImageBitmap(currentBitmap);
                    previewContainer.setVisibility(View.VISIBLE);
                    if (firstEdit) {
                        onFirstImageShown();
                        firstEdit = false;
                    }
                }

                @Override
                public void onSaveFailed(Exception e) {
                    exitPending = false;
                    Toast.makeText(PhotoEditActivity.this, "Save failed", Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    /**
     * Loads the bitmap at the same size rule as the next button, at least canvasSize and 1280 when
     * maxSize is unset, then resets the editing state to its defaults.
     */
    public void loadImage(Uri uri) {
        int max = AppConfig.maxSize;
        if (max <= 0) {
            max = 1280;
        }
        if (max <= canvasSize) {
            max = canvasSize;
        }
        final int target = max;
          BitmapHelper.loadBitmap(this, uri, target, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (bitmap != null) {
                    Bitmap b = BitmapLoader3.scaleBitmap(bitmap, target);
                    // The decoded bitmap is recycled only when scaling returned a different,
                    // usable bitmap; if scaling returned the same object or nothing usable, the
                    // decoded one is kept.
                    if (b != bitmap && b != null && !b.isRecycled()) {
                        bitmap.recycle();
                    }
                    resultBitmap = b;
                    squareView.setPictureBitmap(resultBitmap);
                    // A blur ratio of 0 counts as unset and is applied as 0.5 without committing.
                    applyBlurRatio((blurRatio == 0) ? 0.5f: blurRatio, false);

                    resetOverlays();

                    // Every loaded image starts with the shadow effect, filter position 0 and
                    // frame position 1.
                    squareView.setShadow(true);
                    filterIndex = 0;

                    frameIndex = 1;

                    // When no frame bar is showing, this opens the frame panel so the user starts
                    // on the frame tools.
                    toggleBorderPanel();
                }

                dismissProgress();
            }
        });

    }
    /**
     * Empty hook, called with the rendered bitmap when pendingAction is 1; subclasses can override
     * it.
     */
    public void onBitmapChanged(Bitmap bitmap){

    }
    /**
     * Empty hook, run once, after the first successful save.
     */
    public void onFirstImageShown(){

    }
    /**
     * Default back behaviour is the exit confirmation dialog.
     */
    public void onBackRequested(){
        showExitDialog();

    }
    /**
     * Same toggle pattern; the blur bar starts at the stored ratio, or at 0.5 when none has been
     * set.
     */
    protected void toggleBlurPanel() {
        if (blurBar != null) {
            clearPanels();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.BLUR, false);
            setBottomMargin(0);
        } else {
            clearPanels();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.BLUR, true);
            panelOpen = true;
            blurBar = new BlurAdjustBar(this);
            blurBar.setCurrentRatio(blurRatio == 0 ? 0.5f : blurRatio);
            blurBar.setOnSquareUiBlurAdjustViewListener(new BlurAdjustBar.BlurListener() {
                @Override
                public void onBackgroundSelected() {
                    // Choosing a background from the blur bar sets a plain white background,
                    // passing true where the background panel passes false.
                    ColorMaterial material = new ColorMaterial();
                    material.setContext(PhotoEditActivity.this);
                    material.setColor(Color.WHITE);
                    ColorDrawable drawable = new ColorDrawable(material.getColor());
                    squareView.backgroundColor = material.getColor();
                    squareView.setSquareBackground(drawable, true);
                }

                @Override
                public void onRatioChanged(float ratio) {
                    applyBlurRatio(ratio, false);
                }
            });
            // Keeps params the bar already has, otherwise full width and 100 dp high; the slide
            // starts from that height.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blurBar.getLayoutParams();
            int barHeight = ScreenUtils.dpToPx(this, 100);
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
            }
            blurBar.setLayoutParams(params);
            TranslateAnimation slideIn = new TranslateAnimation(0, 0, barHeight, 0);
            slideIn.setDuration(animationDuration);
            toolBarLayout.addView(blurBar);
            setBottomMargin(100);
            blurBar.startAnimation(slideIn);
        }
    }
    /**
     * Sets a full-screen window with no title, builds the views, resolves the image URI and starts
     * loading, then links the sticker editor to the canvas and registers for result bitmaps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.df);
        initViews();


        // Looks for the URI in the intent data, then in the "SelectPicturePath" and "uri"
        // Parcelable extras, then in one more Parcelable key; the first non-null one wins.
        Intent intent = this.getIntent();
        sourceUri = intent.getData();
        if(sourceUri == null) {
            sourceUri = intent.getParcelableExtra("SelectPicturePath");
        }
        if (sourceUri == null) {
            sourceUri = intent.getParcelableExtra("uri");
        }
        if (sourceUri == null) {
            sourceUri = intent.getParcelableExtra(StringLookup.lookup(""));
        }

        // Last attempt: a "uri" string extra parsed with Uri.parse; with no URI at all the
        // activity shows a toast and finishes before any sticker wiring is done.
        if (sourceUri == null) {

            String uriString = intent.getStringExtra("uri");
            if (uriString != null) {
                sourceUri = Uri.parse(uriString);
            }
            if (sourceUri == null) {
                Toast.makeText(this, "data wrong", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }

        resetAndLoad(sourceUri);


        // The sticker text view and the square view's sticker canvas are linked in both directions
        // so each can notify the other.
        stickerEditView = (StickerEditView) findViewById(R.id.m4);
        StickerFeature.init(this);
        stickerEditView.getShowTextView().setStickerCanvasView(squareView.getStickerCanvasView());
        squareView.getStickerCanvasView().setStickerCallBack(stickerEditView.getShowTextView());

        // Without this listener no render request would ever reach onGetResultBitmap.
        squareView.setOnGetResultBitmapListener(this);


    }

    /**
     * Releases squareView and recycles the loaded source bitmap after the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        squareView.release();
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        resultBitmap = null;
    }
    /**
     * Finishes the activity; the exit dialog's neutral button uses it to leave without saving.
     */
    public void finishActivity(){
        finish();
    }
    /**
     * Back key priority: the sticker editor handles it first, then a pending save or preview, then
     * an open panel, and only then the exit dialog. It returns true only when it closed a panel.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //贴图显示编辑管理
            if (stickerEditView == null || !stickerEditView.handleBackPress()) {
                // After an exit-dialog save (2) back finishes; after a plain save (3) it hides the
                // preview.
                if (exitPending) {
                    exitPending = false;
                    if (pendingAction == 2) {
                        finish();
                    } else if (pendingAction == 3) {
                        previewContainer.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
                if (panelOpen) {
                    clearPanels();
                    return true;
                }
                // confirm exit
                onBackRequested();
            }
        }
        return false;
    }
    /**
     * Turns off overlap, feather and shadow and removes the frame so a new choice does not stack
     * on an old one.
     */
    public void resetOverlays() {
        squareView.setOverlapping(false);
        squareView.setFeatherBitmap(false);
        squareView.setShadow(false);
        squareView.resetFrame();
    }
    /**
     * Same toggle pattern; the filter bar opens with the stored filterIndex preselected.
     */
    protected void toggleFilterPanel() {
        if (filterBar != null) {
            clearPanels();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.FILTER, false);
            setBottomMargin(0);
        } else {
            clearPanels();
            panelOpen = true;
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.FILTER, true);
            filterBar = new FilterBar(this, filterIndex);
            filterBar.setOnSquareUiFilterToolBarViewListener(new FilterBar.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterImageSource filterImageSource, int pos) {
                        // Filters are numbered from 1, so the list position is shifted by one and
                        // wraps past 20. Example: position 0 gives filter 1, position 19 gives 20,
                        // and position 20 gives 21, which wraps to 1.
                        int selectFilter = pos + 1;
                        if(selectFilter > 20) {
                            selectFilter = 1;
                        }

                    squareView.setFilter(selectFilter);
                    // The raw position is stored, not the shifted filter number, since that is
                    // what the bar takes back when reopened.
                    filterIndex = pos;

                }
            });
            int bottomMargin = 100;
            int bottomMarginPx = ScreenUtils.dpToPx(this, bottomMargin);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, bottomMarginPx, 0);
            translateAnimation.setDuration(animationDuration);
            toolBarLayout.addView(filterBar);
            setBottomMargin(bottomMargin);
            filterBar.startAnimation(translateAnimation);
        }
    }
    /**
     * Same toggle pattern; the background bar opens with the stored backgroundIndex preselected.
     */
    public void toggleBackgroundPanel() {
        if (backgroundBar != null) {
            clearPanels();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.BACKGROUND, false);
            setBottomMargin(0);
        } else {
            clearPanels();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.BACKGROUND, true);
            panelOpen = true;
            backgroundBar = new BgToolBarView(this, backgroundIndex);
            backgroundBar.setOnSquareUiBackgroundToolBarViewListener(new BgToolBarView.ItemSelectListener() {
                @Override
                public void onItemSelected(Material material, int pos) {
             // A null item is ignored and backgroundIndex stays unchanged.
             if( material == null)
                return;
                        backgroundIndex = pos;
                    // Colour items also set squareView.backgroundColor; gradient and image items
                    // set only the drawable.
                    if (material instanceof ColorMaterial) {
                        ColorMaterial colorMaterial = (ColorMaterial)material;
                        ColorDrawable drawable = new ColorDrawable(colorMaterial.getColor());
                        squareView.backgroundColor = colorMaterial.getColor();
                        squareView.setSquareBackground(drawable, false);
                    } else  if (material instanceof BgGradientItem) {
                        BgGradientItem gradientItem = (BgGradientItem)material;
                        GradientDrawable drawable = gradientItem.createDrawable();
                        // The gradient is sized to the square view's current size so it covers the
                        // whole canvas.
                        drawable.setBounds(0, 0, squareView.getWidth(), squareView.getHeight());
                        squareView.setSquareBackground(drawable, false);
                    } else if( material instanceof StickerMaterial) {
                        StickerMaterial sticker = (StickerMaterial) material;
                        StickerMaterial backgroundMaterial = new StickerMaterial();
                        backgroundMaterial.setContext(PhotoEditActivity.this);
                        backgroundMaterial.setContentName(sticker.getContentName());
                        if (sticker.getSourceType() == Material.SourceType.ASSERT) {
                            backgroundMaterial.setSourceType(Material.SourceType.ASSERT);
                        }

                        StickerMaterial.DisplayKind kind;
                        if (sticker.getKind() == StickerMaterial.DisplayKind.TITLE) {
                            kind = StickerMaterial.DisplayKind.TITLE;
                        } else {
                            kind = sticker.getKind() == StickerMaterial.DisplayKind.SCALE ? StickerMaterial.DisplayKind.SCALE : null;
                        }
                        // every kind other than SCALE is drawn as a repeating tile
                        if (sticker.getKind() != StickerMaterial.DisplayKind.SCALE) {
                            // Tiled in both directions with dithering, so a small pattern bitmap
                            // fills the whole square.
                            Drawable drawable = new BitmapDrawable(getResources(), backgroundMaterial.decodeBitmap());
                            ((BitmapDrawable)drawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            ((BitmapDrawable)drawable).setDither(true);
                            squareView.setSquareBackground(drawable, false);
                        } else if (sticker.getKind() == StickerMaterial.DisplayKind.SCALE) {
                            // SCALE items are instead stretched once to the square view's current
                            // bounds.
                            backgroundMaterial.setKind(StickerMaterial.DisplayKind.SCALE);
                            Drawable drawable = new BitmapDrawable(getResources(), backgroundMaterial.decodeBitmap());
                            drawable.setBounds(0, 0, squareView.getWidth(), squareView.getHeight());
                            squareView.setSquareBackground(drawable, false);
                        }


                        backgroundMaterial.setKind(kind);
                    }
                }
            });
            int bottomMargin = 100;
            int bottomMarginPx = ScreenUtils.dpToPx(this, bottomMargin);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, bottomMarginPx, 0);
            translateAnimation.setDuration(animationDuration);
            toolBarLayout.addView(backgroundBar);
            setBottomMargin(bottomMargin);
            backgroundBar.startAnimation(translateAnimation);
        }
    }

}
