/*
 * Hands all drawing to a TextDrawer it owns: onDraw passes the canvas and this view to it in place
 * of TextView's own drawing. Each setter writes one field of that drawer and invalidates, so the
 * next draw uses the new value; the getters read the same fields. getTextDrawer exposes the drawer
 * itself, and changes made through it directly are not followed by an invalidate, so the caller
 * must request the redraw.
 */
package com.dramevel.instatextview.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.BackgroundDrawers;
import unnamed.TextDrawer;
import unnamed.TextShadowAlign;

/**
 * A text view that draws its text with the style its TextDrawer keeps, as the text panels set it.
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
        // super.onDraw is not called, so the text appears only as the drawer renders it.
        textDrawer.draw(canvas, this);
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }

    public void setTextSpaceOffset(int offset) {
        textDrawer.textSpaceOffset = offset;
        invalidate();
    }

    public int getTextSpaceOffset() {
        return textDrawer.textSpaceOffset;
    }

    public void setLineSpaceOffset(int offset) {
        textDrawer.lineSpaceOffset = offset;
        invalidate();
    }

    public int getLineSpaceOffset() {
        return textDrawer.lineSpaceOffset;
    }

    public void setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle style) {
        textDrawer.underlinesStyle = style;
        invalidate();
    }

    public TextShadowAlign.UnderlinesStyle getTextUnderlinesStyle() {
        return textDrawer.underlinesStyle;
    }

    public void setTextAlign(TextDrawer.TextAlign align) {
        textDrawer.textAlign = align;
        invalidate();
    }

    public TextDrawer.TextAlign getTextAlign() {
        return textDrawer.textAlign;
    }

    public void setPaintShadowLayer(TextShadowAlign.ShadowLayer layer) {
        textDrawer.shadowLayer = layer;
        invalidate();
    }

    public TextShadowAlign.ShadowLayer getPaintShadowLayer() {
        return textDrawer.shadowLayer;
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

    public int getTextAlpha() {
        return textDrawer.textAlpha;
    }

    public void setBackgroundDrawers(BackgroundDrawers.BackgroundDrawer... drawers) {
        // The varargs array is stored as passed in.
        textDrawer.backgrounds = drawers;
        invalidate();
    }

    public void clearBackground() {
        // The cast passes null as the whole array, so backgrounds becomes null rather than a
        // one-element array holding null.
        setBackgroundDrawers((BackgroundDrawers.BackgroundDrawer[]) null);
    }
}
