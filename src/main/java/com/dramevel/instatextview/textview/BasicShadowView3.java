/*
 * Builds a text-styling panel from an inflated layout, and its controls edit the TextFixedView
 * passed to setFixedView. The controls are three alignment buttons, six shadow-direction toggles
 * of which at most one stays selected, a side-traces switch with a color gallery, and an alpha
 * slider. initView attaches all listeners once, and they write straight to fixedView, so
 * setFixedView must come before the user touches any control. refreshState reads the settings back
 * and re-marks the controls: alignment, shadow, traces and color index come from textFixedView,
 * and alpha comes from fixedView. Both setters must therefore run before refreshState.
 * onSizeChanged sizes and configures the color gallery from a dimension resource.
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
import unnamed.TextShadowAlign;
import unnamed.TextDrawer;

public class BasicShadowView3 extends FrameLayout {
    private SelectorImageView alignCenterIcon;
    private SelectorImageView alignLeftIcon;
    private SelectorImageView alignRightIcon;
    private SelectorImageView bottomIcon;
    /**
     * Starts false and becomes true on the first color-gallery callback; until then onColorChanged
     * applies no color to the text.
     */
    protected boolean colorPicked;
    private Context context;
    private SelectorImageView leftBottomIcon;
    private SelectorImageView leftTopIcon;
    private SelectorImageView rightBottomIcon;
    private SelectorImageView rightTopIcon;
    private SelectorImageView topIcon;
    public LinearLayout alignLeft;
    public LinearLayout alignCenter;
    public LinearLayout alignRight;
    public LinearLayout leftBottomShadow;
    public LinearLayout leftTopShadow;
    public LinearLayout bottomShadow;
    public LinearLayout topShadow;
    public LinearLayout rightBottomShadow;
    public LinearLayout rightTopShadow;
    public LinearLayout showTraces;
    public ColorGalleryView colorGallery;
    private SeekBar alphaSeekBar;
    /**
     * Target of every click, slider and color listener in this panel; it must be set through
     * setFixedView before the controls receive input.
     */
    public TextFixedView fixedView;
    /**
     * Set separately through setTextFixedView and read only by refreshState, for alignment, shadow
     * layer, side traces and the traces color index.
     */
    private TextFixedView textFixedView;

    public BasicShadowView3(Context context) {
        super(context);
        initView(context);
    }

    public BasicShadowView3(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    public BasicShadowView3(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Shared by all three constructors. It inflates the layout, adds it as a child, looks up each
     * control by id, gives each selector icon its normal and pressed image paths before calling
     * loadImages, and then attaches the listeners.
     */
    private void initView(Context context) {
        this.context = context;
        // Inflating with a null parent drops the root's XML layout params, so addView attaches it
        // with FrameLayout's default params.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.ed, null);
        addView(inflate);
        this.alignLeft = (LinearLayout) inflate.findViewById(R.id.v7);
        this.alignLeftIcon = (SelectorImageView) inflate.findViewById(R.id.v8);
        this.alignLeftIcon.setImgPath(StringLookup.lookup(""));
        this.alignLeftIcon.setImgPressedPath(StringLookup.lookup(""));
        this.alignLeftIcon.loadImages();
        this.alignCenter = (LinearLayout) inflate.findViewById(R.id.v5);
        this.alignCenterIcon = (SelectorImageView) inflate.findViewById(R.id.v6);
        this.alignCenterIcon.setImgPath(StringLookup.lookup(""));
        this.alignCenterIcon.setImgPressedPath(StringLookup.lookup(""));
        this.alignCenterIcon.loadImages();
        this.alignRight = (LinearLayout) inflate.findViewById(R.id.v9);
        this.alignRightIcon = (SelectorImageView) inflate.findViewById(R.id.v_);
        this.alignRightIcon.setImgPath(StringLookup.lookup(""));
        this.alignRightIcon.setImgPressedPath(StringLookup.lookup(""));
        this.alignRightIcon.loadImages();
        this.leftTopShadow = (LinearLayout) inflate.findViewById(R.id.dd);
        this.leftTopIcon = (SelectorImageView) inflate.findViewById(R.id.de);
        this.leftTopIcon.setImgPath(StringLookup.lookup(""));
        this.leftTopIcon.setImgPressedPath(StringLookup.lookup(""));
        this.leftTopIcon.loadImages();
        this.leftBottomShadow = (LinearLayout) inflate.findViewById(R.id.db);
        this.leftBottomIcon = (SelectorImageView) inflate.findViewById(R.id.dc);
        this.leftBottomIcon.setImgPath(StringLookup.lookup(""));
        this.leftBottomIcon.setImgPressedPath(StringLookup.lookup(""));
        this.leftBottomIcon.loadImages();
        this.topShadow = (LinearLayout) inflate.findViewById(R.id.dj);
        this.topIcon = (SelectorImageView) inflate.findViewById(R.id.dk);
        this.topIcon.setImgPath(StringLookup.lookup(""));
        this.topIcon.setImgPressedPath(StringLookup.lookup(""));
        this.topIcon.loadImages();
        this.rightTopShadow = (LinearLayout) inflate.findViewById(R.id.dh);
        this.rightTopIcon = (SelectorImageView) inflate.findViewById(R.id.di);
        this.rightTopIcon.setImgPath(StringLookup.lookup(""));
        this.rightTopIcon.setImgPressedPath(StringLookup.lookup(""));
        this.rightTopIcon.loadImages();
        this.rightBottomShadow = (LinearLayout) inflate.findViewById(R.id.df);
        this.rightBottomIcon = (SelectorImageView) inflate.findViewById(R.id.dg);
        this.rightBottomIcon.setImgPath(StringLookup.lookup(""));
        this.rightBottomIcon.setImgPressedPath(StringLookup.lookup(""));
        this.rightBottomIcon.loadImages();
        this.bottomShadow = (LinearLayout) inflate.findViewById(R.id.d8);
        this.bottomIcon = (SelectorImageView) inflate.findViewById(R.id.d9);
        this.bottomIcon.setImgPath(StringLookup.lookup(""));
        this.bottomIcon.setImgPressedPath(StringLookup.lookup(""));
        this.bottomIcon.loadImages();
        this.showTraces = (LinearLayout) inflate.findViewById(R.id.d7);
        this.colorGallery = (ColorGalleryView) inflate.findViewById(R.id.wi);
        // The gallery starts focusable; after that, the side-traces switch sets its focusability
        // to match the traces state.
        this.colorGallery.setFocusable(true);
        this.alphaSeekBar = (SeekBar) inflate.findViewById(R.id.uk);
        // Left alignment is the initial mark until refreshState re-reads the real alignment from
        // textFixedView.
        this.alignLeft.setSelected(true);
        // Each alignment button sets fixedView's alignment, selects itself and deselects the other
        // two, so exactly one alignment button ends up selected after a tap.
        this.alignLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicShadowView3.this.fixedView.setTextAlign(TextDrawer.TextAlign.LEFT);
                BasicShadowView3.this.alignLeft.setSelected(true);
                BasicShadowView3.this.alignCenter.setSelected(false);
                BasicShadowView3.this.alignRight.setSelected(false);
            }
        });
        this.alignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicShadowView3.this.fixedView.setTextAlign(TextDrawer.TextAlign.CENTER);
                BasicShadowView3.this.alignLeft.setSelected(false);
                BasicShadowView3.this.alignCenter.setSelected(true);
                BasicShadowView3.this.alignRight.setSelected(false);
            }
        });
        this.alignRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicShadowView3.this.fixedView.setTextAlign(TextDrawer.TextAlign.RIGHT);
                BasicShadowView3.this.alignLeft.setSelected(false);
                BasicShadowView3.this.alignCenter.setSelected(false);
                BasicShadowView3.this.alignRight.setSelected(true);
            }
        });
        // Shadow buttons toggle: clearSelection first deselects all six, then an already active
        // direction is switched off (NONE) with nothing selected, otherwise this direction
        // replaces the active one. Example: with LEFT_TOP active, tapping it gives NONE; tapping
        // BOTTOM instead leaves BOTTOM selected alone.
        this.leftTopShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicShadowView3.this.clearSelection();
                // The test uses fixedView's current layer, not the button's selected state, so the
                // toggle follows the view's real setting.
                if (BasicShadowView3.this.fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.LEFT_TOP) {
                    BasicShadowView3.this.leftTopShadow.setSelected(false);
                    BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    return;
                }
                BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.LEFT_TOP);
                BasicShadowView3.this.leftTopShadow.setSelected(true);
            }
        });
        this.leftBottomShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicShadowView3.this.clearSelection();
                if (BasicShadowView3.this.fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.LEFT_BOTTOM) {
                    BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    BasicShadowView3.this.leftBottomShadow.setSelected(false);
                    return;
                }
                BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.LEFT_BOTTOM);
                BasicShadowView3.this.leftBottomShadow.setSelected(true);
            }
        });
        this.bottomShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicShadowView3.this.clearSelection();
                if (BasicShadowView3.this.fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.BOTTOM) {
                    BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    BasicShadowView3.this.bottomShadow.setSelected(false);
                    return;
                }
                BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.BOTTOM);
                BasicShadowView3.this.bottomShadow.setSelected(true);
            }
        });
        this.rightTopShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicShadowView3.this.clearSelection();
                if (BasicShadowView3.this.fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.RIGHT_TOP) {
                    BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    BasicShadowView3.this.rightTopShadow.setSelected(false);
                    return;
                }
                BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.RIGHT_TOP);
                BasicShadowView3.this.rightTopShadow.setSelected(true);
            }
        });
        this.rightBottomShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicShadowView3.this.clearSelection();
                if (BasicShadowView3.this.fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.RIGHT_BOTTOM) {
                    BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    BasicShadowView3.this.rightBottomShadow.setSelected(false);
                    return;
                }
                BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.RIGHT_BOTTOM);
                BasicShadowView3.this.rightBottomShadow.setSelected(true);
            }
        });
        this.topShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicShadowView3.this.clearSelection();
                if (BasicShadowView3.this.fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.TOP) {
                    BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    BasicShadowView3.this.topShadow.setSelected(false);
                    return;
                }
                BasicShadowView3.this.fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.TOP);
                BasicShadowView3.this.topShadow.setSelected(true);
            }
        });
        // Flips side traces on fixedView and mirrors the new state onto the switch and onto the
        // gallery's focusability. After each tap, the gallery is therefore focusable only while
        // traces are shown.
        this.showTraces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selected;
                if (BasicShadowView3.this.fixedView.isShowSideTraces()) {
                    BasicShadowView3.this.fixedView.setShowSideTraces(false);
                    selected = false;
                } else {
                    BasicShadowView3.this.fixedView.setShowSideTraces(true);
                    selected = true;
                }
                BasicShadowView3.this.showTraces.setSelected(selected);
                BasicShadowView3.this.colorGallery.setFocusable(selected);
                if (BasicShadowView3.this.fixedView != null) {
                    BasicShadowView3.this.fixedView.invalidate();
                }
            }
        });
        this.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider is inverted into alpha: progress 0 gives alpha 255 and progress 55
                // gives 200. Invalidate redraws the text with the new alpha at once.
                BasicShadowView3.this.fixedView.setTextAlpha(255 - progress);
                BasicShadowView3.this.fixedView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Deselects only the six shadow buttons and leaves the alignment and traces marks alone. It is
     * called before every shadow change and at the start of refreshState.
     */
    public void clearSelection() {
        this.leftTopShadow.setSelected(false);
        this.leftBottomShadow.setSelected(false);
        this.rightTopShadow.setSelected(false);
        this.rightBottomShadow.setSelected(false);
        this.topShadow.setSelected(false);
        this.bottomShadow.setSelected(false);
    }

    public TextFixedView getFixedView() {
        return this.fixedView;
    }

    public TextFixedView getTextFixedView() {
        return this.textFixedView;
    }

    /**
     * Clears every alignment and shadow mark, then reselects the button matching textFixedView's
     * alignment and shadow layer. A value with no button, such as shadow NONE, falls to default
     * and leaves that whole group deselected.
     */
    public void refreshState() {
        LinearLayout linearLayout;
        clearSelection();
        this.alignLeft.setSelected(false);
        this.alignCenter.setSelected(false);
        this.alignRight.setSelected(false);
        switch (this.textFixedView.getTextAlign()) {
            case LEFT:
                linearLayout = this.alignLeft;
                break;
            case CENTER:
                linearLayout = this.alignCenter;
                break;
            case RIGHT:
                linearLayout = this.alignRight;
                break;
            default:
                linearLayout = null;
                break;
        }
        if (linearLayout != null) {
            linearLayout.setSelected(true);
        }
        // The traces mark follows the flag held by textFixedView's drawer; the gallery's
        // focusability is not changed here.
        this.showTraces.setSelected(this.textFixedView.getTextDrawer().isShowSideTraces());
        switch (this.textFixedView.getTextDrawer().getPaintShadowLayer()) {
            case LEFT_TOP:
                linearLayout = this.leftTopShadow;
                break;
            case LEFT_BOTTOM:
                linearLayout = this.leftBottomShadow;
                break;
            case BOTTOM:
                linearLayout = this.bottomShadow;
                break;
            case TOP:
                linearLayout = this.topShadow;
                break;
            case RIGHT_BOTTOM:
                linearLayout = this.rightBottomShadow;
                break;
            case RIGHT_TOP:
                linearLayout = this.rightTopShadow;
                break;
            default:
                linearLayout = null;
                break;
        }
        if (linearLayout != null) {
            linearLayout.setSelected(true);
        }
        // Inverse of the slider mapping: alpha 200 puts the bar at 55. When the progress changes,
        // setProgress also fires onProgressChanged, which writes the same alpha back to fixedView
        // and redraws it.
        this.alphaSeekBar.setProgress(255 - this.fixedView.getTextAlpha());
        if (this.textFixedView != null && this.textFixedView.getTextDrawer() != null) {
            int colorIndex = this.textFixedView.getTextDrawer().getSideTracesColorIndex();
            // A negative stored index is skipped, so the gallery keeps its current position.
            if (colorIndex >= 0) {
                this.colorGallery.setPointTo(colorIndex);
            }
        }
    }

    /**
     * Recomputes the gallery on every size change. The dimension resource is converted to dp, and
     * the gallery spans the new full width at that height (converted back to px), pinned to the
     * top. Items are one fifth of that dp height, and integer division truncates, so 52 dp gives
     * items of 10 and a second argument of 40.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int galleryHeight = ScreenUtils.pxToDp(this.context, this.context.getResources().getDimension(R.dimen.bd));
        this.colorGallery.setLayoutParams(new FrameLayout.LayoutParams(w, ScreenUtils.dpToPx(this.context, galleryHeight), Gravity.TOP));
        int itemSize = galleryHeight / 5;
        this.colorGallery.setupGallery(itemSize, itemSize * 4, 0, true);
        // Old width and height are both 0 when the view is first given a size, so the gallery is
        // pointed at index 29 once rather than on every resize.
        if (oldw == 0 && oldh == 0) {
            this.colorGallery.setPointTo(29);
        }
    }

    /**
     * Stores the target and registers a new gallery listener. The listener reads fixedView at
     * callback time, so a later call retargets it and also replaces the listener.
     */
    public void setFixedView(TextFixedView textFixedView) {
        this.fixedView = textFixedView;
        this.colorGallery.setListener(new ColorPickListener() {
            @Override
            public void onColorChanged(int color) {
                int index = 0;
                // Scans the palette for an exact color match. On a match it sets the traces color,
                // records the palette index in the drawer so refreshState can point the gallery
                // back to it, and redraws. The scan does not run while the drawer is null or
                // colorPicked is still false, and a color not in the palette changes nothing.
                while (BasicShadowView3.this.fixedView.getTextDrawer() != null && BasicShadowView3.this.colorPicked && index < ColorPalette.COUNT) {
                    if (color == ColorPalette.colorAt(index)) {
                        BasicShadowView3.this.fixedView.setSideTracesColor(color);
                        BasicShadowView3.this.fixedView.getTextDrawer().setSideTracesColorIndex(index);
                        BasicShadowView3.this.fixedView.invalidate();
                        return;
                    }
                    index++;
                }
                // The first color callback is ignored.
                if (!BasicShadowView3.this.colorPicked) {
                    BasicShadowView3.this.colorPicked = true;
                }
            }
        });
    }

    /**
     * Must be called before refreshState, which reads every value except alpha from this view.
     */
    public void setTextFixedView(TextFixedView textFixedView) {
        this.textFixedView = textFixedView;
    }
}
