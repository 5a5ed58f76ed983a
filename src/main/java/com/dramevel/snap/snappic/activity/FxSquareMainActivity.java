/*
 * Photo editor screen that adds a sticker panel, an editor banner ad and an ad controller on top
 * of the inherited editor. Most toolbar toggles run the inherited panel logic and then log a visit
 * and an event. The sticker toggle instead builds its own panel, slides it in, and adds the chosen
 * sticker bitmap to the editor's sticker view. When the edited bitmap arrives in onBitmapChanged,
 * it replaces the previous result, is handed over through the application object, and opens the
 * share screen before the ad is shown.
 */
package com.dramevel.snap.snappic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.camera.koo.kaka.R;
import com.dramevel.snap.snappic.application.StyleSnapPicApplication;
import com.dramevel.snap.squarelibs.uiview.SquareUiMainToolBarView;
import com.dramevel.snap.squarelibs.widget.label.ISShowTextStickerView;

import unnamed.AdBannerView;
import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.AppConfig;
import unnamed.BannerAdLoader;
import unnamed.EventLogger;
import unnamed.Material;
import unnamed.PhotoEditActivity;
import unnamed.ScreenUtils;
import unnamed.StickerPanel;
import unnamed.StickerMaterial;
import unnamed.StringLookup;
import unnamed.ThemeConfig;

public class FxSquareMainActivity extends PhotoEditActivity {

    /**
     * Set while the sticker panel is shown and cleared by clearPanels. toggleStickerPanel reads it
     * to choose between opening and closing the panel.
     */
    protected StickerPanel stickerChooser;

    /**
     * Taken from the application object in initAdController. onBitmapChanged and finishActivity
     * rely on it having been set there.
     */
    private AdManager adController;

    /**
     * Loads and preloads the ad during onCreate, so it is ready by the time an edited image is
     * delivered or the screen closes.
     */
    private void initAdController() {
        StyleSnapPicApplication app = StyleSnapPicApplication.getInstance(this);
        if (app != null) {
            adController = app.fxAdController;
            adController.loadAd(StringLookup.lookup(""));
            adController.preloadAd();
        }
    }


    @Override
    public void clearPanels() {
        // Extends the inherited panel cleanup to also release and drop the sticker panel, so every
        // path that clears panels closes it too.
        super.clearPanels();
        if (stickerChooser != null) {
            stickerChooser.release();
            stickerChooser = null;
        }
    }

    @Override
    public void toggleBorderPanel() {
        super.toggleBorderPanel();
        EventLogger.logVisit(this, StringLookup.lookup(""));
        EventLogger.logEventFlagged(this, StringLookup.lookup(""), false);
    }

    @Override
    public void resetEdits() {
        super.resetEdits();
        EventLogger.logVisit(this, StringLookup.lookup(""));
        EventLogger.logEventFlagged(this, StringLookup.lookup(""), false);
    }

    @Override
    public void toggleStickerPanel() {
        EventLogger.logVisit(this, StringLookup.lookup(""));
        EventLogger.logEventFlagged(this, StringLookup.lookup(""), false);

        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.STICKER, true);

        // A second tap while the panel is open closes it: the tool is deselected and the bottom
        // margin is reset to 0.
        if (stickerChooser != null) {
            clearPanels();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.STICKER, false);
            setBottomMargin(0);
            return;
        }
        // Any other open panel is cleared first, so the sticker panel is the only one shown.
        clearPanels();
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.STICKER, true);
        panelOpen = true;

        stickerChooser = new StickerPanel(this);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stickerChooser.getLayoutParams();
        // The panel height serves twice: as the layout height when the panel has no params yet,
        // and as the start offset of the slide-in animation.
        int barHeight = ScreenUtils.getPanelHeight(this);
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        }
        stickerChooser.setLayoutParams(layoutParams);

        // Moves the panel from barHeight pixels below its final position up to 0. For example, a
        // 300 px panel starts 300 px lower and rises into view over animationDuration.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, barHeight, 0f);
        animation.setDuration(animationDuration);
        // The panel is added to the container before the animation starts, so the animation runs
        // on an attached view.
        panelContainer.addView(stickerChooser);
        stickerChooser.startAnimation(animation);

        stickerChooser.setOnStickerChooseListener(new StickerPanel.StickerChooseListener() {
            @Override
            public void onClose() {
                clearPanels();
            }

            @Override
            public void onStickerChosen(Material sticker) {
                // Chosen materials are cast to StickerMaterial; any other Material type would
                // throw ClassCastException here.
                final StickerMaterial currentSticker = (StickerMaterial) sticker;

                // The bitmap arrives through this callback. On failure a toast is shown and the
                // panel stays open.
                currentSticker.load(FxSquareMainActivity.this, new StickerMaterial.LoadCallback() {

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // If the editor view or its text view is missing, the loaded bitmap is not
                        // added anywhere and the panel stays open.
                        if (stickerEditView != null) {
                            ISShowTextStickerView view = (ISShowTextStickerView) stickerEditView.getShowTextView();
                            if (view != null) {
                                // at most 8 stickers can be placed
                                if (view.getStickerCount() >= 8) {
                                    // At the limit the toast is shown and the method returns, so
                                    // the panel remains open.
                                    Toast.makeText(FxSquareMainActivity.this, getResources().getString(R.string.f_), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The panel is closed only after a sticker has been added
                                // successfully.
                                view.addSticker(bitmap);
                                clearPanels();
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        Toast.makeText(FxSquareMainActivity.this, StringLookup.lookup(""), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    @Override
    public void showExitDialog() {
        super.showExitDialog();
        EventLogger.logEventFlagged(this, StringLookup.lookup(""), true);
    }

    ViewGroup container;

    protected void initViews() {
        // The banner view is added to the container before the loader is started, so the loader
        // fills a view that is already attached.
        container = findViewById(R.id.oc);
        AdBannerView ad = new AdBannerView(this, R.layout.f8, R.layout.f9);
        container.addView(ad);
        new BannerAdLoader(this, AdPlacement.EDITOR, "", ad).load();
    }

    @Override
    public void toggleEditorPanel() {
        super.toggleEditorPanel();
        EventLogger.logVisit(this, StringLookup.lookup(""));
        EventLogger.logEventFlagged(this, StringLookup.lookup(""), false);
    }

    @Override
    public void onBitmapChanged(Bitmap bitmap) {
        // Receives the finished edit. The previous result bitmap is recycled unless it is already
        // recycled, and is then replaced by the new one.
        EventLogger.logEventFlagged(this, StringLookup.lookup(""), true);
        dismissProgress();
        if (processedBitmap != null) {
            if (!processedBitmap.isRecycled()) {
                processedBitmap.recycle();
            }
            processedBitmap = null;
        }
        processedBitmap = bitmap;
        StyleSnapPicApplication.setSharedBitmap(null);
        // The intent carries no image, so the bitmap reaches the share screen through the
        // application object.
        StyleSnapPicApplication.setSharedBitmap(processedBitmap);
        Intent intent = new Intent(FxSquareMainActivity.this, ShareActivity.class);
        startActivity(intent);
        // The ad is shown only after the share screen has been started.
        adController.showAd(this);
    }

    @Override
    public void toggleBlurPanel() {
        super.toggleBlurPanel();
        EventLogger.logVisit(this, StringLookup.lookup(""));
        EventLogger.logEventFlagged(this, StringLookup.lookup(""), false);
    }

    /**
     * Holds the latest edited result so it can be recycled when a newer one arrives.
     */
    private Bitmap processedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme and colour are written to the global config before super.onCreate, so they are
        // in place when the inherited setup runs.
        int colorHex = ThemeConfig.parseColor(StringLookup.lookup(""));
        AppConfig.theme = ThemeConfig.currentTheme;
        AppConfig.color = colorHex;
        EventLogger.logScreenOpen(FxSquareMainActivity.this, StringLookup.lookup(""));
        super.onCreate(savedInstanceState);
        // Passing 0, 0 turns off the enter transition animation for this screen.
        overridePendingTransition(0, 0);
        // Both calls come after super.onCreate, because initViews looks up a view by id in the
        // inherited layout.
        initAdController();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFirstImageShown() {

    }

    @Override
    public void toggleFilterPanel() {
        super.toggleFilterPanel();
        EventLogger.logVisit(this, StringLookup.lookup(""));
        EventLogger.logEventFlagged(this, StringLookup.lookup(""), false);
    }

    @Override
    public void finishActivity() {
        // The ad is hidden before the inherited finish runs.
        adController.hideAd(this);
        super.finishActivity();
    }

    @Override
    public void toggleBackgroundPanel() {
        super.toggleBackgroundPanel();
        EventLogger.logVisit(FxSquareMainActivity.this, "");
        EventLogger.logEventFlagged(FxSquareMainActivity.this, "", false);
    }
}
