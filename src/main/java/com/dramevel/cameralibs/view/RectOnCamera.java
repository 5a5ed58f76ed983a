/*
 * Turns raw touches into listener calls. A down records the start point, a second finger starts a
 * pinch whose change in spread is reported on each move, and the final up either asks for a filter
 * switch after a mostly horizontal move, or, for a tap that never moved far, shows a green focus
 * square for one second and forwards the event. The listener is also told each time the view's
 * size changes. With no listener every touch is consumed and ignored.
 */
package com.dramevel.cameralibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent touch layer over the camera preview: a tap draws a focus rectangle and reports the
 * touch, a pinch reports the change of finger distance, a horizontal swipe asks for the next or
 * previous filter.
 */
public class RectOnCamera extends View {
    public interface RectListener {
        void onPreviewTouched(MotionEvent event);

        void onZoomChanged(double delta);

        void onCaptureStateChanged(boolean pinching);

        void onSwitchFilter(boolean next);

        void onCameraReady();
    }

    /**
     * Half the side of the focus square, in pixels; it is also the drift that turns a tap into a
     * move.
     */
    private static final int RECT_HALF = 60;
    private final Paint paint = new Paint();
    private final RectF focusRect = new RectF();
    private boolean showRect;
    private RectListener listener;
    private float downX;
    private float downY;
    private double lastDistance;
    private boolean pinching;
    private boolean moved;
    /**
     * Posted after each tap to hide the square; it is removed before being posted again, so the
     * square stays a full second after the latest tap.
     */
    private final Runnable hideRect = new Runnable() {
        @Override
        public void run() {
            showRect = false;
            invalidate();
        }
    };

    public RectOnCamera(Context context) {
        this(context, null);
    }

    public RectOnCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setRectListener(RectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This runs on every size change, the first layout included, so onCameraReady can be
        // called more than once.
        if (listener != null) {
            listener.onCameraReady();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            // Returning true keeps the rest of the gesture coming to this view even though nothing
            // is done with it.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the running pinch
                // and its last distance unchanged.
                if (event.getPointerCount() == 2) {
                    pinching = true;
                    lastDistance = distance(event);
                    listener.onCaptureStateChanged(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    double d = distance(event);
                    // The delta is the change in finger spread in pixels since the last move:
                    // fingers going from 200 to 230 apart report +30, positive while spreading.
                    listener.onZoomChanged(d - lastDistance);
                    lastDistance = d;
                } else if (Math.abs(event.getX() - downX) > RECT_HALF || Math.abs(event.getY() - downY) > RECT_HALF) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (pinching) {
                    pinching = false;
                    listener.onCaptureStateChanged(false);
                }
                // Any finger lifting during a multi-touch gesture marks it moved, so the final up
                // cannot be taken as a tap, though it can still count as a swipe.
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // A swipe needs horizontal travel more than twice the vertical: dx -150 with dy 50
                // calls onSwitchFilter(true), while dx -90 with dy 50 does nothing.
                if (moved && Math.abs(dx) > 2 * Math.abs(event.getY() - downY)) {
                    listener.onSwitchFilter(dx < 0);
                } else if (!moved) {
                    // The square is centred on the down point, not on where the finger lifted.
                    focusRect.set(downX - RECT_HALF, downY - RECT_HALF, downX + RECT_HALF, downY + RECT_HALF);
                    showRect = true;
                    invalidate();
                    removeCallbacks(hideRect);
                    postDelayed(hideRect, 1000);
                    listener.onPreviewTouched(event);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static double distance(MotionEvent event) {
        // Uses pointer indices 0 and 1, the first two fingers still down.
        return Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRect) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
