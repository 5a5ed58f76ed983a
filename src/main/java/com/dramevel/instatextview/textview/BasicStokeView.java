/*
 * Builds a spacing and underline panel for the TextFixedView passed to setFixedView. Two sliders
 * set character spacing and line spacing, and three buttons choose single, double or dashed
 * underline, with at most one selected. Slider progress goes through ScreenUtils.dpToPx before it
 * reaches fixedView, and refreshState applies pxToDp to the stored offsets to position the bars.
 * All listeners are attached in initView and use fixedView, so setFixedView must come before any
 * input or refreshState.
 */
package com.dramevel.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.instatextview.edit.TextFixedView;
import com.dramevel.instatextview.utils.SelectorImageView;

import unnamed.ScreenUtils;
import unnamed.StringLookup;
import unnamed.TextShadowAlign;

public class BasicStokeView extends FrameLayout {
    private SelectorImageView dashedIcon;
    public LinearLayout dashedUnderline;
    private SelectorImageView doubleIcon;
    public LinearLayout doubleUnderline;
    public TextFixedView fixedView;
    private Context context;
    private SelectorImageView singleIcon;
    public LinearLayout singleUnderline;
    private SeekBar lineSpaceBar;
    private SeekBar textSpaceBar;

    public BasicStokeView(Context context) {
        super(context);
        initView(context);
    }

    public BasicStokeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public BasicStokeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. It inflates the layout with no parent, adds it, attaches
     * the two slider listeners and then the underline button listeners, and finally loads each
     * icon's normal and pressed images.
     */
    private void initView(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.ee, null);
        addView(inflate);
        this.textSpaceBar = (SeekBar) inflate.findViewById(R.id.uw);
        this.lineSpaceBar = (SeekBar) inflate.findViewById(R.id.ux);
        this.textSpaceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is converted with dpToPx before being stored as the text spacing
                // offset, and invalidate redraws with the new spacing.
                BasicStokeView.this.fixedView.setTextSpaceOffset(ScreenUtils.dpToPx(BasicStokeView.this.getContext(), progress));
                BasicStokeView.this.fixedView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.lineSpaceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same conversion as the text-spacing bar, applied to the line-spacing
                // offset.
                BasicStokeView.this.fixedView.setLineSpaceOffset(ScreenUtils.dpToPx(BasicStokeView.this.getContext(), progress));
                BasicStokeView.this.fixedView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.singleUnderline = (LinearLayout) inflate.findViewById(R.id.dn);
        this.doubleUnderline = (LinearLayout) inflate.findViewById(R.id.dm);
        this.dashedUnderline = (LinearLayout) inflate.findViewById(R.id.dl);
        this.singleUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already active style sets NONE and leaves all three deselected;
                // otherwise this style replaces the previous one. Example: with DOUBLE active,
                // tapping single leaves SINGLE selected alone.
                if (BasicStokeView.this.fixedView.getTextUnderlinesStyle() == TextShadowAlign.UnderlinesStyle.SINGLE) {
                    BasicStokeView.this.clearSelection();
                    BasicStokeView.this.fixedView.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.NONE);
                    BasicStokeView.this.singleUnderline.setSelected(false);
                    return;
                }
                BasicStokeView.this.clearSelection();
                BasicStokeView.this.fixedView.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.SINGLE);
                BasicStokeView.this.singleUnderline.setSelected(true);
            }
        });
        this.doubleUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BasicStokeView.this.fixedView.getTextUnderlinesStyle() == TextShadowAlign.UnderlinesStyle.DOUBLE) {
                    BasicStokeView.this.clearSelection();
                    BasicStokeView.this.fixedView.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.NONE);
                    BasicStokeView.this.doubleUnderline.setSelected(false);
                    return;
                }
                BasicStokeView.this.clearSelection();
                BasicStokeView.this.fixedView.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.DOUBLE);
                BasicStokeView.this.doubleUnderline.setSelected(true);
            }
        });
        this.dashedUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BasicStokeView.this.fixedView.getTextUnderlinesStyle() == TextShadowAlign.UnderlinesStyle.DASHED) {
                    BasicStokeView.this.clearSelection();
                    BasicStokeView.this.fixedView.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.NONE);
                    BasicStokeView.this.dashedUnderline.setSelected(false);
                    return;
                }
                BasicStokeView.this.clearSelection();
                BasicStokeView.this.fixedView.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.DASHED);
                BasicStokeView.this.dashedUnderline.setSelected(true);
            }
        });
        this.singleIcon = (SelectorImageView) inflate.findViewById(R.id.ii);
        this.singleIcon.setImgPath(StringLookup.lookup(""));
        this.singleIcon.setImgPressedPath(StringLookup.lookup(""));
        this.singleIcon.loadImages();
        this.doubleIcon = (SelectorImageView) inflate.findViewById(R.id.ij);
        this.doubleIcon.setImgPath(StringLookup.lookup(""));
        this.doubleIcon.setImgPressedPath(StringLookup.lookup(""));
        this.doubleIcon.loadImages();
        this.dashedIcon = (SelectorImageView) inflate.findViewById(R.id.ik);
        this.dashedIcon.setImgPath(StringLookup.lookup(""));
        this.dashedIcon.setImgPressedPath(StringLookup.lookup(""));
        this.dashedIcon.loadImages();
    }

    /**
     * Deselects only the three underline buttons; the sliders keep their positions.
     */
    public void clearSelection() {
        this.singleUnderline.setSelected(false);
        this.doubleUnderline.setSelected(false);
        this.dashedUnderline.setSelected(false);
    }

    public TextFixedView getFixedView() {
        return this.fixedView;
    }

    /**
     * Positions the sliders first by turning the stored pixel offsets back into progress with
     * pxToDp. When a value differs from the current one, setProgress fires onProgressChanged,
     * which writes the converted offset back to fixedView.
     */
    public void refreshState() {
        int lineSpaceOffset = this.fixedView.getLineSpaceOffset();
        int textSpaceOffset = this.fixedView.getTextSpaceOffset();
        this.lineSpaceBar.setProgress(ScreenUtils.pxToDp(getContext(), lineSpaceOffset));
        this.textSpaceBar.setProgress(ScreenUtils.pxToDp(getContext(), textSpaceOffset));
        // Clears the underline marks, then reselects the button matching the current style. NONE
        // or any other style falls to default and leaves all three deselected.
        clearSelection();
        switch (this.fixedView.getTextUnderlinesStyle()) {
            case SINGLE:
                this.singleUnderline.setSelected(true);
                return;
            case DASHED:
                this.dashedUnderline.setSelected(true);
                return;
            case DOUBLE:
                this.doubleUnderline.setSelected(true);
                return;
            default:
                return;
        }
    }

    /**
     * Only stores the target. The listeners built in initView read this field on each event, so
     * they need no rewiring when it changes.
     */
    public void setFixedView(TextFixedView textFixedView) {
        this.fixedView = textFixedView;
    }
}
