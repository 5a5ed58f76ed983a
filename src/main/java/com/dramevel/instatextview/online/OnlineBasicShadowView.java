/*
 * Edits a TextFixedView's alignment, one of six directional shadows, a side-trace outline with its
 * colour, and the text's alpha. init inflates the layout, loads normal and pressed images for each
 * icon, and installs click and seek listeners that write straight into fixedView, so setFixedView
 * must run before the user touches anything. syncSelection reads state back to refresh the
 * selected flags, seek bar and colour gallery; it reads alignment, shadow, outline and colour from
 * textFixedView and alpha from fixedView, so both setters need to have run first.
 * colorListenerReady is shared with the gallery listener and makes it skip its first colour
 * callback.
 */
package com.dramevel.instatextview.online;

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

/**
 * 包含3大部分：
 * 1. 文字对齐方式：左、中、右对齐
 * 2. 文字阴影样式：6个方向的阴影，文字周围的白边
 * 3. 文字周围白边的颜色，文字的透明度
 *
 */
public class OnlineBasicShadowView extends FrameLayout {

    /** 目前的TextView视图 */
    public TextFixedView fixedView;
    /** 用于同步选择状态的TextView视图 */
    private TextFixedView textFixedView;
    // 对齐方式
    public LinearLayout alignLeft;
    /**
     * Each option is a LinearLayout container holding a SelectorImageView; selection state is
     * always set on the container, while the icon only gets its image paths and loadImages in
     * init.
     */
    private SelectorImageView alignLeftIcon;
    public LinearLayout alignCenter;
    private SelectorImageView alignCenterIcon;
    public LinearLayout alignRight;
    private SelectorImageView alignRightIcon;

    // 侧面的阴影
    public LinearLayout leftTopShadow;
    private SelectorImageView leftTopIcon;
    public LinearLayout leftBottomShadow;
    private SelectorImageView leftBottomIcon;
    public LinearLayout topShadow;
    private SelectorImageView topIcon;
    public LinearLayout rightTopShadow;
    private SelectorImageView rightTopIcon;
    public LinearLayout rightBottomShadow;
    private SelectorImageView rightBottomIcon;
    public LinearLayout bottomShadow;
    private SelectorImageView bottomIcon;
    /**
     * The outline toggle; its selected flag follows the show-side-traces flag on the text view and
     * drawer.
     */
    public LinearLayout sideTracesToggle;

    /**
     * Progress is the inverse of text alpha: progress p sets alpha 255 - p.
     */
    private SeekBar alphaSeekBar;
    public ColorGalleryView shadowColorGallery;
    private Context appContext;

    /**
     * false until the first colour callback reaches the listener installed by setFixedView;
     * setFixedView does not reset it, so a replacement listener applies its very first callback.
     */
    protected boolean colorListenerReady;


    public OnlineBasicShadowView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public OnlineBasicShadowView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    public OnlineBasicShadowView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx);
    }

    private void init(Context ctx) {
        appContext = ctx;

        LayoutInflater li = LayoutInflater.from(getContext());
        View view = li.inflate(R.layout.ew, null);
        addView(view);

        // Every icon below repeats the same steps: find container and icon, set the normal and
        // pressed image paths, then call loadImages once both paths are in place.
        alignLeft = (LinearLayout) view.findViewById(R.id.v7);
        alignLeftIcon = (SelectorImageView) view.findViewById(R.id.v8);
        alignLeftIcon.setImgPath(StringLookup.lookup(""));
        alignLeftIcon.setImgPressedPath(StringLookup.lookup(""));
        alignLeftIcon.loadImages();

        alignCenter = (LinearLayout) view.findViewById(R.id.v5);
        alignCenterIcon = (SelectorImageView) view.findViewById(R.id.v6);
        alignCenterIcon.setImgPath(StringLookup.lookup(""));
        alignCenterIcon.setImgPressedPath(StringLookup.lookup(""));
        alignCenterIcon.loadImages();

        alignRight = (LinearLayout) view.findViewById(R.id.v9);
        alignRightIcon = (SelectorImageView) view.findViewById(R.id.v_);
        alignRightIcon.setImgPath(StringLookup.lookup(""));
        alignRightIcon.setImgPressedPath(StringLookup.lookup(""));
        alignRightIcon.loadImages();

        leftTopShadow = (LinearLayout) view.findViewById(R.id.dd);
        leftTopIcon = (SelectorImageView) view.findViewById(R.id.de);
        leftTopIcon.setImgPath(StringLookup.lookup(""));
        leftTopIcon.setImgPressedPath(StringLookup.lookup(""));
        leftTopIcon.loadImages();

        leftBottomShadow = (LinearLayout) view.findViewById(R.id.db);
        leftBottomIcon = (SelectorImageView) view.findViewById(R.id.dc);
        leftBottomIcon.setImgPath(StringLookup.lookup(""));
        leftBottomIcon.setImgPressedPath(StringLookup.lookup(""));
        leftBottomIcon.loadImages();

        topShadow = (LinearLayout) view.findViewById(R.id.dj);
        topIcon = (SelectorImageView) view.findViewById(R.id.dk);
        topIcon.setImgPath(StringLookup.lookup(""));
        topIcon.setImgPressedPath(StringLookup.lookup(""));
        topIcon.loadImages();

        rightTopShadow = (LinearLayout) view.findViewById(R.id.dh);
        rightTopIcon = (SelectorImageView) view.findViewById(R.id.di);
        rightTopIcon.setImgPath(StringLookup.lookup(""));
        rightTopIcon.setImgPressedPath(StringLookup.lookup(""));
        rightTopIcon.loadImages();

        rightBottomShadow = (LinearLayout) view.findViewById(R.id.df);
        rightBottomIcon = (SelectorImageView) view.findViewById(R.id.dg);
        rightBottomIcon.setImgPath(StringLookup.lookup(""));
        rightBottomIcon.setImgPressedPath(StringLookup.lookup(""));
        rightBottomIcon.loadImages();

        bottomShadow = (LinearLayout) view.findViewById(R.id.d8);
        bottomIcon = (SelectorImageView) view.findViewById(R.id.d9);
        bottomIcon.setImgPath(StringLookup.lookup(""));
        bottomIcon.setImgPressedPath(StringLookup.lookup(""));
        bottomIcon.loadImages();

        sideTracesToggle = (LinearLayout) view.findViewById(R.id.d7);

        shadowColorGallery = (ColorGalleryView) view.findViewById(R.id.wi);
        shadowColorGallery.setFocusable(true);

        alphaSeekBar = (SeekBar) view.findViewById(R.id.uk);




        // Left starts selected before any text view is known; syncSelection later sets the real
        // state.
        alignLeft.setSelected(true);
        // 对齐方式
        alignLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires fixedView to be set by setFixedView already; each handler leaves
                // exactly one of the three alignment containers selected.
                fixedView.setTextAlign(TextDrawer.TextAlign.LEFT);
                alignLeft.setSelected(true);
                alignCenter.setSelected(false);
                alignRight.setSelected(false);
            }
        });
        alignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedView.setTextAlign(TextDrawer.TextAlign.CENTER);
                alignLeft.setSelected(false);
                alignCenter.setSelected(true);
                alignRight.setSelected(false);
            }
        });
        alignRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedView.setTextAlign(TextDrawer.TextAlign.RIGHT);
                alignLeft.setSelected(false);
                alignCenter.setSelected(false);
                alignRight.setSelected(true);
            }
        });

        // 侧面的阴影
        topShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six shadow containers are cleared first so at most one stays selected;
                // tapping the active direction sets NONE and leaves none selected, any other tap
                // switches to that direction. E.g. TOP active: tapping TOP gives NONE, tapping
                // BOTTOM gives BOTTOM with only bottomShadow selected.
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.TOP) {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    topShadow.setSelected(false);
                }else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.TOP);
                    topShadow.setSelected(true);
                }
            }
        });
        rightTopShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.RIGHT_TOP) {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    rightTopShadow.setSelected(false);
                }else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.RIGHT_TOP);
                    rightTopShadow.setSelected(true);
                }
            }
        });
        rightBottomShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.RIGHT_BOTTOM) {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    rightBottomShadow.setSelected(false);
                }else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.RIGHT_BOTTOM);
                    rightBottomShadow.setSelected(true);
                }
            }
        });

        leftTopShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                // Same toggle as the other directions; clearing the flag before or after resetting
                // the layer gives the same result.
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.LEFT_TOP) {
                    leftTopShadow.setSelected(false);
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                }else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.LEFT_TOP);
                    leftTopShadow.setSelected(true);
                }
            }
        });
        leftBottomShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.LEFT_BOTTOM) {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    leftBottomShadow.setSelected(false);
                }else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.LEFT_BOTTOM);
                    leftBottomShadow.setSelected(true);
                }
            }
        });
        bottomShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShadowSelection();
                if (fixedView.getPaintShadowLayer() == TextShadowAlign.ShadowLayer.BOTTOM) {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
                    bottomShadow.setSelected(false);
                }else {
                    fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.BOTTOM);
                    bottomShadow.setSelected(true);
                }
            }
        });

        // 白边开关
        sideTracesToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show starts false and becomes true only when the outline was off, so each click
                // flips the outline and the same value drives the toggle's selection and the
                // gallery's focusability.
                boolean show = false;
                if(fixedView.isShowSideTraces()) {
                    fixedView.setShowSideTraces(show);
                } else {
                    show = true;
                    fixedView.setShowSideTraces(show);
                }
                sideTracesToggle.setSelected(show);
                // The outline colour gallery is focusable only while the outline is shown.
                shadowColorGallery.setFocusable(show);
                if(fixedView != null) {
                    fixedView.invalidate();
                }
            }
        });

        // 文字透明度
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so this also runs when syncSelection calls setProgress;
                // e.g. progress 55 sets alpha 200.
                fixedView.setTextAlpha(255 - progress);
                fixedView.invalidate();
            }
        });
    }

    /**
     * 同步选择状态
     */
    public void syncSelection() {
        // Shadow and alignment flags are cleared first, then at most one of each is set from the
        // text's state; a layer value with no case (such as NONE) leaves all six shadows
        // unselected.
        clearShadowSelection();

        alignLeft.setSelected(false);
        alignCenter.setSelected(false);
        alignRight.setSelected(false);
        // textFixedView must be set by setTextFixedView before this call.
        switch (textFixedView.getTextAlign()) {
            case LEFT:
                alignLeft.setSelected(true);
                break;
            case CENTER:
                alignCenter.setSelected(true);
                break;
            case RIGHT:
                alignRight.setSelected(true);
                break;
        }

        sideTracesToggle.setSelected(textFixedView.getTextDrawer().isShowSideTraces());

        switch (textFixedView.getTextDrawer().getPaintShadowLayer()) {
            case TOP:
                topShadow.setSelected(true);
                break;
            case RIGHT_TOP:
                rightTopShadow.setSelected(true);
                break;
            case RIGHT_BOTTOM:
                rightBottomShadow.setSelected(true);
                break;
            case LEFT_TOP:
                leftTopShadow.setSelected(true);
                break;
            case LEFT_BOTTOM:
                leftBottomShadow.setSelected(true);
                break;
            case BOTTOM:
                bottomShadow.setSelected(true);
                break;
        }

        // Alpha is read from fixedView; a changed progress value fires onProgressChanged, which
        // writes 255 - progress back into fixedView.
        alphaSeekBar.setProgress(255 - fixedView.getTextAlpha());

        if(textFixedView != null && textFixedView.getTextDrawer() != null) {
            final int color = textFixedView.getTextDrawer().getSideTracesColorIndex();
            // A negative index means no palette colour is stored, so the gallery position is left
            // alone.
            if(color >= 0) {
                shadowColorGallery.setPointTo(color);
            }
        }
    }

    /**
     * Used by syncSelection and by every shadow click so that a new shadow choice starts from an
     * empty selection.
     */
    public void clearShadowSelection() {
        leftTopShadow.setSelected(false);
        leftBottomShadow.setSelected(false);
        rightTopShadow.setSelected(false);
        rightBottomShadow.setSelected(false);
        topShadow.setSelected(false);
        bottomShadow.setSelected(false);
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
        // Same sizing as the text colour picker: height in whole dp from the dimension resource,
        // then one fifth and four fifths of it passed to setupGallery, e.g. 50 dp gives 10 and 40.
        float size = appContext.getResources().getDimension(R.dimen.bd);
        int ps = ScreenUtils.pxToDp(appContext, size);
        LayoutParams llp2 = new LayoutParams(w, ScreenUtils.dpToPx(appContext, ps), Gravity.TOP);
        shadowColorGallery.setLayoutParams(llp2);

        ps = ps / 5;
        shadowColorGallery.setupGallery(ps, ps * 4, 0, true);

        // Both old sizes are zero only on the first layout, so the default outline colour position
        // is applied once.
        if(oldw == 0 && oldh == 0) {
            shadowColorGallery.setPointTo(29);
        }
    }

    /**
     * 设置当前的TextView视图，并监听白边颜色的选择
     */
    public void setFixedView(final TextFixedView tv) {
        // Each call installs a new listener; the listener reads the fixedView field when it fires,
        // so it acts on whichever view was set most recently.
        fixedView = tv;
        shadowColorGallery.setListener(new ColorPickListener() {
            @Override
            public void onColorChanged(int color) {
                // 首次回调不处理
                for(int i = 0; fixedView.getTextDrawer() != null && colorListenerReady && i < ColorPalette.COUNT; i++) {
                    if(color == ColorPalette.colorAt(i)) {
                        fixedView.setSideTracesColor(color);
                        fixedView.getTextDrawer().setSideTracesColorIndex(i);
                        fixedView.invalidate();
                        break;
                    }
                }
                // Runs after the loop, so the callback that flips the flag is itself ignored.
                if(!colorListenerReady) {
                    colorListenerReady = true;
                }
            }
        });
    }

    /**
     * Only syncSelection reads this view, as the source of alignment, shadow, outline and
     * outline-colour state; it can be a different object from fixedView.
     */
    public void setTextFixedView(final TextFixedView tv) {
        textFixedView = tv;
    }

}
