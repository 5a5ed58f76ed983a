/*
 * Keeps a fractional palette position and draws every palette colour as a bar offset from the
 * centre by its distance from that position, so the colour at the position sits under the centre
 * pointer. A drag moves the position by one index per item width plus gap of finger travel;
 * release or setPointTo rounds and clamps it and posts a report of that colour. When the view is
 * not focusable it draws dimmed and ignores touches.
 */
package com.dramevel.lib.widget.colorgallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorPalette;
import unnamed.ColorPickListener;

/**
 * A strip of the ColorPalette's colours dragged under a fixed pointer in its middle. When it
 * settles (after a drag, or after setPointTo) it reports the colour under the pointer.
 */
public class ColorGalleryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorPickListener listener;
    /**
     * Pixel defaults, used until setupGallery converts dp values.
     */
    private float itemWidth = 20, itemHeight = 80, gap;
    private boolean pointerShown = true;
    /** The palette index under the pointer; fractional while dragged. */
    private float position;
    private float downX, downPosition;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null)
                listener.onColorChanged(ColorPalette.colorAt(Math.round(position)));
        }
    };

    public ColorGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Item width, item height and the gap between items, in dp. */
    public void setupGallery(int itemWidth, int itemHeight, int gap, boolean pointerShown) {
        float density = getResources().getDisplayMetrics().density;
        // The width is kept at least 1 px.
        this.itemWidth = Math.max(1, itemWidth * density);
        this.itemHeight = itemHeight * density;
        this.gap = gap * density;
        this.pointerShown = pointerShown;
        invalidate();
    }

    public void setPointTo(int index) {
        position = index;
        settle();
    }

    public void setListener(ColorPickListener listener) {
        this.listener = listener;
    }

    private void settle() {
        // Rounds to a whole index and clamps it into the palette: 3.6 becomes 4, anything below 0
        // becomes 0 and anything past the end becomes COUNT - 1.
        position = Math.max(0, Math.min(ColorPalette.COUNT - 1, Math.round(position)));
        invalidate();
        // Any pending report is removed first, so several settles before it runs give one report,
        // and it reads the position when it runs.
        removeCallbacks(report);
        post(report);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = itemWidth + gap, middle = getWidth() / 2f;
        // Centres the bars vertically; if the view is shorter than itemHeight, top is 0 and the
        // bars fill the height.
        float top = Math.max(0, (getHeight() - itemHeight) / 2), bottom = getHeight() - top;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < ColorPalette.COUNT; i++) {
            // Width 400, item 20 and gap 4 give middle 200 and step 24; at position 2, bar 2 spans
            // 190 to 210 under the pointer and bar 3 spans 214 to 234.
            float left = middle + (i - position) * step - itemWidth / 2;
            paint.setColor(ColorPalette.colorAt(i));
            // setColor also resets alpha, so the dimming is applied again for each bar.
            if (!isFocusable())
                paint.setAlpha(80);
            canvas.drawRect(left, top, left + itemWidth, bottom, paint);
        }
        if (!pointerShown)
            return;
        paint.setStyle(Paint.Style.STROKE);
        // A wider black stroke and then a thinner white one on the same rectangle give a white
        // pointer outline with black edges.
        paint.setStrokeWidth(Math.max(2, itemWidth / 6));
        paint.setColor(Color.BLACK);
        canvas.drawRect(middle - itemWidth / 2, 0, middle + itemWidth / 2, getHeight(), paint);
        paint.setStrokeWidth(Math.max(1, itemWidth / 12));
        paint.setColor(Color.WHITE);
        canvas.drawRect(middle - itemWidth / 2, 0, middle + itemWidth / 2, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass on while the gallery is disabled or not focusable.
        if (!isFocusable() || !isEnabled())
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = position;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right lowers the position and moves the bars right; 48 px at a step of
                // 24 moves two items.
                position = downPosition - (event.getX() - downX) / (itemWidth + gap);
                // The position is clamped while dragging but stays fractional until the release
                // settles it.
                position = Math.max(0, Math.min(ColorPalette.COUNT - 1, position));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }
}
