/*
 * Reuses SeekBar by swapping width and height in its measure and size calls and rotating the
 * canvas a quarter turn, so the bar stands vertically with the maximum at the top. Touches are
 * handled here rather than by SeekBar: the touch's height is mapped to progress, and an optional
 * listener is told when a press starts and when it ends or is cancelled.
 */
package com.dramevel.cameralibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn bottom to top; the top end is the maximum.
 */
public class VerticalSeekBar extends SeekBar {
    public interface TouchStateListener {
        void onTouchReleased(VerticalSeekBar bar);

        void onTouchPressed(VerticalSeekBar bar);
    }

    private TouchStateListener touchListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchStateListener(TouchStateListener listener) {
        this.touchListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass is given the rotated size, so its track length is this view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs go in swapped, and the result is swapped back, so the superclass
        // measures a horizontal bar that this view reports as vertical.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and then shifting by the height makes the superclass's
        // left-to-right track run bottom to top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) {
                    touchListener.onTouchPressed(this);
                }
                // fall through: the press also sets the value
            case MotionEvent.ACTION_MOVE:
                // Keeping the height at least 1 avoids a division by zero before layout.
                int h = Math.max(1, getHeight());
                // y = 0 at the top gives the maximum and y = height gives 0; with max 100 and
                // height 400, a touch at y = 100 gives 100 - 25 = 75, and the clamp keeps touches
                // above or below the bar in range.
                setProgress(Math.max(0, Math.min(getMax(), getMax() - (int) (getMax() * event.getY() / h))));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onTouchReleased(this);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
