/*
 * Provides an editing panel for a text view: alignment buttons, six shadow-direction toggles, an
 * outline toggle, a colour gallery and a transparency bar, all inflated from one layout. Every
 * click and seek handler writes straight into the view set by setFixedView and redraws it, so that
 * setter must be called before the user touches the panel. refreshSelection does the reverse. It
 * reads the state of the view set by setTextFixedView, plus the alpha of fixedView, and updates
 * the highlights, bar and gallery to match. onSizeChanged sizes the colour gallery to the panel
 * width once the frame is measured.
 */
package com.dramevel.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.instatextview.edit.TextFixedView;
import com.dramevel.instatextview.utils.SelectorImageView;
import com.dramevel.lib.widget.colorgallery.ColorGalleryView;

import unnamed.ColorPalette;
import unnamed.ColorPickListener;
import unnamed.ScreenUtils;
import unnamed.StringLookup;
import unnamed.TextDrawer;
import unnamed.TextShadowAlign;

public class BasicShadowView extends FrameLayout {
    public LinearLayout alignRightLayout;
    public LinearLayout alignLeftLayout;
    public LinearLayout alignCenterLayout;
    private SelectorImageView alignLeftIcon;
    private SelectorImageView alignCenterIcon;
    private SelectorImageView alignRightIcon;
    public LinearLayout leftTopShadowLayout;
    private SelectorImageView leftTopIcon;
    public LinearLayout leftBottomShadowLayout;
    private SelectorImageView leftBottomIcon;
    public LinearLayout topShadowLayout;
    private SelectorImageView topIcon;
    public LinearLayout rightTopShadowLayout;
    private SelectorImageView rightTopIcon;
    public LinearLayout rightBottomShadowLayout;
    private SelectorImageView rightBottomIcon;
    public LinearLayout bottomShadowLayout;
    private SelectorImageView bottomIcon;
    public LinearLayout sideTracesLayout;
    public ColorGalleryView colorGallery;
    private SeekBar alphaSeekBar;
    /**
     * Target of every listener in this panel; null until setFixedView runs, and any click before
     * then dereferences it.
     */
    public TextFixedView fixedView;
    /**
     * Separate reference used only as the source of state in refreshSelection; it is never written
     * to by the listeners.
     */
    private TextFixedView textFixedView;
    /**
     * Stays false until the gallery listener has fired once, so the first colour callback is
     * swallowed instead of applied.
     */
    protected boolean galleryReady;
    /**
     * Kept so onSizeChanged can read resources and convert units after construction.
     */
    private Context context;


    /**
     * Each constructor delegates to init, so the panel is identical whichever inflation path
     * creates it.
     */
    public BasicShadowView(Context context) {
        super(context);
        init(context);
    }

    public BasicShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasicShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        this.context=context;
        // Inflated without a parent, so the XML root's layout attributes are not applied; addView
        // then gives it this frame's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ed, null);
        addView(view);

        alignLeftLayout =  view.findViewById(R.id.v7);
        alignLeftIcon =  view.findViewById(R.id.v8);
        // For each icon both image paths are set before loadImages, which must come last so it
        // sees both.
        alignLeftIcon.setImgPath(StringLookup.decode(""));
        alignLeftIcon.setImgPressedPath(StringLookup.decode(""));
        alignLeftIcon.loadImages();
        alignCenterLayout =  view.findViewById(R.id.v5);
        alignCenterIcon =  view.findViewById(R.id.v6);
        alignCenterIcon.setImgPath(StringLookup.decode(""));
        alignCenterIcon.setImgPressedPath(StringLookup.decode(""));
        alignCenterIcon.loadImages();
        alignRightLayout =  view.findViewById(R.id.v9);
        alignRightIcon =  view.findViewById(R.id.v_);
        alignRightIcon.setImgPath(StringLookup.decode(""));
        alignRightIcon.setImgPressedPath(StringLookup.decode(""));
        alignRightIcon.loadImages();
        leftTopShadowLayout =  view.findViewById(R.id.dd);
        leftTopIcon =  view.findViewById(R.id.de);
        leftTopIcon.setImgPath(StringLookup.decode(""));
        leftTopIcon.setImgPressedPath(StringLookup.decode(""));
        leftTopIcon.loadImages();
        leftBottomShadowLayout =  view.findViewById(R.id.db);
        leftBottomIcon =  view.findViewById(R.id.dc);
        leftBottomIcon.setImgPath(StringLookup.decode(""));
        leftBottomIcon.setImgPressedPath(StringLookup.decode(""));
        leftBottomIcon.loadImages();
        topShadowLayout =  view.findViewById(R.id.dj);
        topIcon =  view.findViewById(R.id.dk);
        topIcon.setImgPath(StringLookup.decode(""));
        topIcon.setImgPressedPath(StringLookup.decode(""));
        topIcon.loadImages();
        rightTopShadowLayout =  view.findViewById(R.id.dh);
        rightTopIcon =  view.findViewById(R.id.di);
        rightTopIcon.setImgPath(StringLookup.decode(""));
        rightTopIcon.setImgPressedPath(StringLookup.decode(""));
        rightTopIcon.loadImages();
        rightBottomShadowLayout =  view.findViewById(R.id.df);
        rightBottomIcon =  view.findViewById(R.id.dg);
        rightBottomIcon.setImgPath(StringLookup.decode(""));
        rightBottomIcon.setImgPressedPath(StringLookup.decode(""));
        rightBottomIcon.loadImages();
        bottomShadowLayout =  view.findViewById(R.id.d8);
        bottomIcon =  view.findViewById(R.id.d9);
        bottomIcon.setImgPath(StringLookup.decode(""));
        bottomIcon.setImgPressedPath(StringLookup.decode(""));
        bottomIcon.loadImages();
        sideTracesLayout =  view.findViewById(R.id.d7);
        colorGallery =  view.findViewById(R.id.wi);
        // Starts focusable; the outline toggle later mirrors its own state into this flag.
        colorGallery.setFocusable(true);
        alphaSeekBar = view.findViewById(R.id.uk);

        // Left alignment is highlighted by default, before any view is attached or
        // refreshSelection has run.
        alignLeftLayout.setSelected(true);

        // The three alignment handlers behave like radio buttons: each sets the alignment,
        // highlights itself and clears the other two.
        alignLeftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedView.setTextAlign(TextDrawer.TextAlign.LEFT);
                alignLeftLayout.setSelected(true);
                alignCenterLayout.setSelected(false);
                alignRightLayout.setSelected(false);
            }
        });

        alignCenterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedView.setTextAlign(TextDrawer.TextAlign.CENTER);
                alignLeftLayout.setSelected(false);
                alignCenterLayout.setSelected(true);
                alignRightLayout.setSelected(false);
            }
        });

        alignRightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedView.setTextAlign(TextDrawer.TextAlign.RIGHT);
                alignLeftLayout.setSelected(false);
                alignCenterLayout.setSelected(false);
                alignRightLayout.setSelected(true);
            }
        });

        // Each shadow handler first clears all six highlights, then toggles its direction.
        // Clicking the active direction sets NONE and leaves nothing highlighted, while clicking
        // another direction switches to it. For example, with TOP active, tapping top gives NONE
        // and tapping bottom gives BOTTOM with only the bottom button lit.
        topShadowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.TOP) {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    topShadowLayout.setSelected(false);
                } else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.TOP);
                    topShadowLayout.setSelected(true);
                }
            }
        });

        rightTopShadowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.RIGHT_TOP) {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    rightTopShadowLayout.setSelected(false);
                } else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.RIGHT_TOP);
                    rightTopShadowLayout.setSelected(true);
                }
            }
        });

        rightBottomShadowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.RIGHT_BOTTOM) {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    rightBottomShadowLayout.setSelected(false);
                } else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.RIGHT_BOTTOM);
                    rightBottomShadowLayout.setSelected(true);
                }
            }
        });

        leftTopShadowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.LEFT_TOP) {
                    leftTopShadowLayout.setSelected(false);
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                } else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.LEFT_TOP);
                    leftTopShadowLayout.setSelected(true);
                }
            }
        });

        leftBottomShadowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.LEFT_BOTTOM) {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    leftBottomShadowLayout.setSelected(false);
                } else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.LEFT_BOTTOM);
                    leftBottomShadowLayout.setSelected(true);
                }
            }
        });

        bottomShadowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.BOTTOM) {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    bottomShadowLayout.setSelected(false);
                } else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.BOTTOM);
                    bottomShadowLayout.setSelected(true);
                }
            }
        });

        // Flips the outline flag on the target view. The same boolean drives this button's
        // highlight and the colour gallery's focusability, so the gallery is focusable only while
        // outlines are shown.
        sideTracesLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Defaults to false, so turning an active outline off reuses the same value for
                // the view, highlight and focus calls.
                boolean has = false;
                if (fixedView.isShowSideTraces()) {
                    fixedView.setShowSideTraces(has);
                } else {
                    has = true;
                    fixedView.setShowSideTraces(has);
                }
                sideTracesLayout.setSelected(has);
                colorGallery.setFocusable(has);
                if (fixedView != null) {
                    fixedView.invalidate();
                }
            }
        });


        // Progress p becomes alpha 255 - p, so p = 0 gives fully opaque (255) and p = 255 gives
        // fully transparent (0); refreshSelection applies the inverse.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int p, boolean isUser) {
                // The bar measures transparency, so it is inverted into an alpha value.
                fixedView.setTextAlpha(255 - p);
                fixedView.invalidate();
            }
            @Override
            public void onStartTrackingTouch(SeekBar sb) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

        });
    }

    /**
     * Clears every shadow and alignment highlight before reading state, so stale selections never
     * survive. If there is no text view or drawer, it returns with all buttons unselected and the
     * bar and gallery left as they were.
     */
    public void refreshSelection() {
        clearShadowSelection();
        alignLeftLayout.setSelected(false);
        alignCenterLayout.setSelected(false);
        alignRightLayout.setSelected(false);
        if (textFixedView == null || textFixedView.getTextDrawer() == null) {
            return;
        }

        // Only LEFT, CENTER and RIGHT are matched; any other value leaves all three alignment
        // buttons off.
        switch (textFixedView.getTextAlign()) {
            case LEFT:
                alignLeftLayout.setSelected(true);
                break;
            case CENTER:
                alignCenterLayout.setSelected(true);
                break;
            case RIGHT:
                alignRightLayout.setSelected(true);
                break;
        }
        sideTracesLayout.setSelected(textFixedView.getTextDrawer().isSideTracesShown());
        // A position without a case, such as NONE, matches nothing, so no shadow button stays
        // highlighted after the earlier clear.
        switch (textFixedView.getTextDrawer().getShadowPosition()) {
            case TOP:
                topShadowLayout.setSelected(true);
                break;
            case RIGHT_TOP:
                rightTopShadowLayout.setSelected(true);
                break;
            case RIGHT_BOTTOM:
                rightBottomShadowLayout.setSelected(true);
                break;
            case LEFT_TOP:
                leftTopShadowLayout.setSelected(true);
                break;
            case LEFT_BOTTOM:
                leftBottomShadowLayout.setSelected(true);
                break;
            case BOTTOM:
                bottomShadowLayout.setSelected(true);
                break;
        }
        // Inverse of the seek handler: an alpha of 200 sets progress 55. The value comes from
        // fixedView, not textFixedView, so that view must be set before this runs.
        alphaSeekBar.setProgress(255 - fixedView.getTextAlpha());
        int index = textFixedView.getTextDrawer().getPointIndex();
        // A negative index means there is no gallery point to restore, so the gallery keeps its
        // current position.
        if (index >= 0) {
            colorGallery.setPointTo(index);
        }
    }

    /**
     * Resets only the six shadow-direction highlights; alignment and outline buttons are
     * untouched.
     */
    public void clearShadowSelection() {
        leftTopShadowLayout.setSelected(false);
        leftBottomShadowLayout.setSelected(false);
        rightTopShadowLayout.setSelected(false);
        rightBottomShadowLayout.setSelected(false);
        topShadowLayout.setSelected(false);
        bottomShadowLayout.setSelected(false);
    }

    public TextFixedView getFixedView() {
        return fixedView;
    }

    public TextFixedView getTextFixedView() {
        return textFixedView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The dimension is read in pixels and converted to whole dp, so the layout below works in
        // dp and converts back for the height. The gallery spans the new width and is pinned to
        // the top.
        int galleryHeight = ScreenUtils.pxToDp(context, context.getResources().getDimension(R.dimen.bd));
        int galleryWidth = w;
        colorGallery.setLayoutParams(new FrameLayout.LayoutParams(galleryWidth, ScreenUtils.dpToPx(context, galleryHeight), Gravity.TOP));
        // Integer division splits the dp height into fifths, passing one fifth and four fifths to
        // the gallery. For example, 60 dp gives 12 and 48, and 62 dp also gives 12 and 48 because
        // the remainder is dropped.
        int sector = galleryHeight / 5;
        colorGallery.setupGallery(sector, sector * 4, 0, true);
        // A previous size of 0 x 0 means this is the first layout, so the initial gallery point is
        // set only once and later resizes keep the user's choice.
        if (oldw == 0 && oldh == 0) {
            colorGallery.setPointTo(29);
        }
    }

    /**
     * Stores the target and installs the gallery listener here, so colour picks have no effect
     * until this has been called.
     */
    public void setFixedView(final TextFixedView view) {
        fixedView = view;
        colorGallery.setListener(new ColorPickListener() {
            @Override
            public void onColorChanged(int color) {
                // Requires both a drawer on the target and a prior callback. The first event after
                // the listener is installed only flips galleryReady below.
                if (fixedView.getTextDrawer() != null && galleryReady) {

                    // A picked colour is applied only if it equals a palette entry; the first
                    // matching index wins, and both the colour and its index are stored on the
                    // target. A colour absent from the palette changes nothing.
                    for (int i = 0; i < ColorPalette.COUNT; i++) {
                            if (color == ColorPalette.colorAt(i)) {
                                fixedView.setSideTracesColor(color);
                                fixedView.getTextDrawer().setSideTracesColorIndex(i);
                                fixedView.invalidate();
                                break;
                            }
                    }
                }
                if (!galleryReady) {
                    galleryReady = true;
                }
            }
        });
    }

    /**
     * Only stores the reference; the panel does not update until refreshSelection is called.
     */
    public void setTextFixedView(TextFixedView view) {
        this.textFixedView = view;
    }
}
