/*
 * Runs a countdown that redraws every 50 ms. setAngle records a start time and duration and
 * schedules a repeating tick; each tick either redraws or, once the time is up, hides the view and
 * calls the listener once. onDraw draws a white arc from twelve o'clock whose length shrinks with
 * the time left. stop cancels the tick and hides the view without notifying.
 */
package com.dramevel.cameralibs.view.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular countdown between the shots of a multi-shot layout: it shows itself, sweeps for the
 * given number of seconds, hides and tells its listener.
 */
public class CircleTimer extends View {
    public interface OnTimerOverListener {
        void onTimerOver();
    }

    /**
     * Milliseconds between ticks, so about 20 redraws a second.
     */
    private static final long FRAME = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnTimerOverListener listener;
    private long startTime;
    private long duration;
    /**
     * Checked at each tick and in onDraw; after stop, a tick returns without redrawing or
     * notifying, and nothing is drawn.
     */
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (SystemClock.uptimeMillis() - startTime >= duration) {
                // stop runs before the listener, so a listener that calls setAngle starts a new
                // run that this stop does not cancel.
                stop();
                if (listener != null) {
                    listener.onTimerOver();
                }
            } else {
                invalidate();
                postDelayed(this, FRAME);
            }
        }
    };

    public CircleTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public void setCircleTimerOver(OnTimerOverListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a sweep of the given number of seconds.
     */
    public void setAngle(float seconds) {
        // Cancelling any pending tick first means a call during a run restarts the sweep instead
        // of running two tick chains.
        removeCallbacks(tick);
        // 2.5 seconds gives 2500 ms; zero or less ends the run at the first tick, and onDraw draws
        // nothing meanwhile.
        duration = (long) (seconds * 1000);
        startTime = SystemClock.uptimeMillis();
        running = true;
        setVisibility(VISIBLE);
        postDelayed(tick, FRAME);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running || duration <= 0) {
            return;
        }
        // Fraction of time left: 1.5 s into a 3 s run gives left = 0.5 and an arc of 180 degrees;
        // min caps it at zero once time is up.
        float left = 1f - Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        // The radius is inset by 8 px, the stroke width, so the stroke is not clipped at the
        // view's edges.
        float r = Math.min(getWidth(), getHeight()) / 2f - 8;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        canvas.drawArc(oval, -90, 360 * left, false, paint);
    }
}
