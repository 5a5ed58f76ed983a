/*
 * Builds a text-colour picker in which a scrolling colour gallery and a colour grid both act on
 * one TextFixedView. init inflates the layout and finds the two widgets. onSizeChanged sizes the
 * gallery from a dimension resource and points it at a default entry on the first layout.
 * setColorListener has to run before updateSelection, because it stores the text view, creates the
 * grid adapter and installs the gallery listener. A gallery pick is looked up in ColorPalette,
 * applied to the text and saved as an index on its drawer; updateSelection later moves the gallery
 * back to that saved index.
 */
package com.dramevel.instatextview.online;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.camera.koo.kaka.R;
import com.dramevel.instatextview.edit.TextFixedView;
import com.dramevel.lib.widget.colorgallery.ColorGalleryView;

import unnamed.ColorGridAdapter;
import unnamed.ColorPalette;
import unnamed.ColorPickListener;
import unnamed.ScreenUtils;

/**
 * 文字颜色选择视图：颜色条与颜色宫格，同步选择状态
 */
public class OnlineBasicColorView extends FrameLayout {

    /** 目前的TextView视图 */
    private TextFixedView fixedTextView;
    /** 文字颜色可选择 */
    public ColorGridAdapter colorAdapter;
    /** 文字颜色容器 */
    private ColorGalleryView colorGallery;
    /** 颜色宫格 */
    private GridView colorGrid;
    /** Context */
    private Context appContext;

    public OnlineBasicColorView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public OnlineBasicColorView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    public OnlineBasicColorView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx);
    }

    /**
     * Shared by all three constructors; the context is kept in appContext because onSizeChanged
     * reads a dimension resource through it.
     */
    private void init(Context ctx) {
        appContext = ctx;

        LayoutInflater li = LayoutInflater.from(getContext());
        // With a null parent the inflated root's XML layout params are not applied, so addView
        // gives it default FrameLayout params.
        View view = li.inflate(R.layout.ev, null);
        addView(view);

        colorGallery = (ColorGalleryView) view.findViewById(R.id.fd);
        colorGallery.setFocusable(true);

        colorGrid = (GridView) view.findViewById(R.id.fe);
        // A fully transparent selector, so tapping a grid cell draws no default highlight behind
        // the colour.
        colorGrid.setSelector(new ColorDrawable(0x00000000));
    }

    /**
     * 同步文字颜色当前选择
     */
    public void updateSelection() {
        // Does nothing until setColorListener has supplied a text view; colorAdapter is non-null
        // by then because that same call creates it.
        if(fixedTextView != null && fixedTextView.getTextDrawer() != null) {
            final int color = fixedTextView.getTextDrawer().getTextColorIndex();
            // A negative index means no palette colour is recorded on the drawer, so the gallery
            // keeps its current position.
            if(color >= 0) {
                colorAdapter.notifyDataSetChanged();
                colorGallery.setPointTo(color);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getDimension returns pixels; converting to whole dp and back gives the gallery height,
        // rounded through the int dp value.
        float size = appContext.getResources().getDimension(R.dimen.bd);
        int ps = ScreenUtils.pxToDp(appContext, size);
        LayoutParams llp2 = new LayoutParams(w, ScreenUtils.dpToPx(appContext, ps), Gravity.TOP);
        colorGallery.setLayoutParams(llp2);

        // One fifth of the dp height and four fifths of it go to setupGallery, e.g. 50 dp gives 10
        // and 40.
        ps = ps / 5;
        colorGallery.setupGallery(ps, ps * 4, 0, true);

        // Both old sizes are zero only on the first layout pass, so the default position is set
        // once and later resizes keep the current choice.
        if(oldw == 0 && oldh == 0) {
            colorGallery.setPointTo(33);
        }
    }

    /**
     * 颜色点击选择的监听器
     */
    public void setColorListener(TextFixedView txt) {
        fixedTextView = txt;
        /*+++ 打造颜色可选择 color +++*/
        colorAdapter = new ColorGridAdapter(getContext(), txt);

        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(colorAdapter);

        colorGallery.setListener(new ColorPickListener() {

            // 首次回调不处理
            private boolean ready = false;

            @Override
            public void onColorChanged(int color) {
                // Linear search of the palette; a colour not found there is ignored, and if a
                // colour appears twice the lower index is stored.
                for(int i = 0; ready && i < ColorPalette.COUNT; i++) {
                    if(color == ColorPalette.colorAt(i)) {
                        txt.setTextColor(color);
                        txt.getTextDrawer().setTextColorIndex(i);
                        if(colorAdapter != null) {
                            colorAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
                if(!ready) {
                    ready = true;
                }
            }
        });

    }

}
