package com.dramevel.lib.text.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.TextDrawer;
import unnamed.TextShadowAlign;
import unnamed.TextStyles;

/**
 * The text view that the lib text panels edit: it draws its text with the style its TextDrawer
 * keeps, named here by TextStyles.
 */
public class TextFixedView extends TextView {
    private final TextDrawer textDrawer = new TextDrawer();

    public TextFixedView(Context context) {
        super(context);
    }

    public TextFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textDrawer.draw(canvas, this);
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }

    public void setTextSpaceOffset(int offset) {
        textDrawer.textSpaceOffset = offset;
        invalidate();
    }

    public void setLineSpaceOffset(int offset) {
        textDrawer.lineSpaceOffset = offset;
        invalidate();
    }

    public void setTextUnderlinesStyle(TextStyles.UnderlineStyle style) {
        textDrawer.underlinesStyle = TextShadowAlign.UnderlinesStyle.valueOf(style.name());
        invalidate();
    }

    public TextStyles.UnderlineStyle getTextUnderlinesStyle() {
        return TextStyles.UnderlineStyle.valueOf(textDrawer.underlinesStyle.name());
    }

    public void setTextAlign(TextStyles.Align align) {
        textDrawer.textAlign = TextDrawer.TextAlign.valueOf(align.name());
        invalidate();
    }

    public void setPaintShadowLayer(TextStyles.ShadowPosition position) {
        textDrawer.shadowLayer = TextShadowAlign.ShadowLayer.valueOf(position.name());
        invalidate();
    }

    public TextStyles.ShadowPosition getPaintShadowLayer() {
        return TextStyles.ShadowPosition.valueOf(textDrawer.shadowLayer.name());
    }

    public void setShowSideTraces(boolean show) {
        textDrawer.showSideTraces = show;
        invalidate();
    }

    public boolean isShowSideTraces() {
        return textDrawer.showSideTraces;
    }

    public void setSideTracesColor(int color) {
        textDrawer.sideTracesColor = color;
        invalidate();
    }

    public void setTextAlpha(int alpha) {
        textDrawer.textAlpha = alpha;
        invalidate();
    }
}
