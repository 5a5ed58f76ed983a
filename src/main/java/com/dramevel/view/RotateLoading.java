/*
 * Draws a spinner of two opposite arcs, each with an offset shadow copy, that rotate and grow and
 * shrink on every frame while running is true. onSizeChanged builds the two rectangles the arcs
 * use and resets the sweep. onDraw advances the angles and calls invalidate to request the next
 * frame. start and stop wrap changes to running in short animations. running becomes false only
 * when the stop animation ends, so the arcs keep turning during it. XML attributes can override
 * the color, speed, stroke width and shadow offset.
 */
package com.dramevel.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.Constants;
import unnamed.StringLookup;
import unnamed.ThemeConfig;

public class RotateLoading extends View {
    /**
     * Index order matters: init reads the color at 0, the speed at 1, the width at 2 and the
     * shadow offset at 3.
     */
    public static final int[] ATTRS = {Constants.Attrs.loadingColor, Constants.Attrs.loadingSpeed, Constants.Attrs.loadingWidth, Constants.Attrs.shadowOffset};
    private boolean increasing = true;
    private RectF innerRect;
    private int loadingColor;
    private int offset;
    private Paint paint;
    private RectF outerRect;
    /**
     * This starts 180 degrees after startAngle so the two arcs sit opposite each other; both move
     * by speed each frame and wrap the same way, which keeps that gap.
     */
    private int secondStartAngle = 190;
    private int speed;
    public boolean running = false;
    private int startAngle = 10;
    private float sweepAngle;
    private float sweepStep;
    private int strokeWidth;

    public RotateLoading(Context context) {
        super(context);
        init(context, null);
    }

    public RotateLoading(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public RotateLoading(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        this.loadingColor = Color.WHITE;
        // The defaults are white, a 6 dp stroke, a 2 dp shadow offset and 10 degrees per frame;
        // they apply when no attributes are given.
        this.strokeWidth = dpToPx(context, 6.0f);
        this.offset = dpToPx(getContext(), 2.0f);
        this.speed = 10;
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ATTRS);
            this.loadingColor = typedArray.getColor(0, this.loadingColor);
            this.strokeWidth = typedArray.getDimensionPixelSize(2, dpToPx(context, 6.0f));
            this.offset = typedArray.getDimensionPixelSize(3, dpToPx(context, 2.0f));
            this.speed = typedArray.getInt(1, 10);
            typedArray.recycle();
        }
        // Integer division runs before the cast, so the default speed 10 gives a step of 2, not
        // 2.5, and any speed below 4 gives 0.
        this.sweepStep = (float) (this.speed / 4);
        this.paint = new Paint();
        this.paint.setColor(this.loadingColor);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int dpToPx(Context context, float dp) {
        // This converts with the display density and truncates, so 6 dp at density 2.0 is 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int getLoadingColor() {
        return this.loadingColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, and no further frame is requested, while running is false.
        if (this.running) {
            // shadow arcs first, then the arcs in the loading color
            this.paint.setColor(ThemeConfig.parseColor(StringLookup.decode("")));
            canvas.drawArc(this.innerRect, this.startAngle, this.sweepAngle, false, this.paint);
            canvas.drawArc(this.innerRect, this.secondStartAngle, this.sweepAngle, false, this.paint);
            this.paint.setColor(this.loadingColor);
            canvas.drawArc(this.outerRect, this.startAngle, this.sweepAngle, false, this.paint);
            canvas.drawArc(this.outerRect, this.secondStartAngle, this.sweepAngle, false, this.paint);
            // Angles wrap back once they pass 360; with speed 10, an angle of 355 becomes 365 and
            // then 5.
            this.startAngle += this.speed;
            this.secondStartAngle += this.speed;
            if (this.startAngle > 360) {
                this.startAngle -= 360;
            }
            if (this.secondStartAngle > 360) {
                this.secondStartAngle -= 360;
            }
            // The sweep grows by sweepStep up to 160 and shrinks twice as fast. With the defaults
            // it climbs from 10 to 160 in steps of 2 over 75 frames, then falls by 4 per frame.
            if (this.increasing && this.sweepAngle < 160.0f) {
                this.sweepAngle += this.sweepStep;
            }
            if (!this.increasing && this.sweepAngle > this.speed) {
                this.sweepAngle -= this.sweepStep * 2.0f;
            }
            // Direction flips at either bound; the lower bound 10 is also the value onSizeChanged
            // resets the sweep to.
            if (this.sweepAngle >= 160.0f || this.sweepAngle <= 10.0f) {
                this.increasing = !this.increasing;
            }
            // Requesting another draw from within onDraw keeps the animation going for as long as
            // running stays true.
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.sweepAngle = 10.0f;
        // The arcs are inset by twice the stroke width on every side, and the shadow rectangle is
        // the same size moved right and down by offset. For a 100 px view with a 12 px stroke and
        // a 4 px offset, the outer rectangle spans 24..76 and the inner one 28..80.
        this.outerRect = new RectF(this.strokeWidth * 2, this.strokeWidth * 2, w - (this.strokeWidth * 2), h - (this.strokeWidth * 2));
        this.innerRect = new RectF((this.strokeWidth * 2) + this.offset, (this.strokeWidth * 2) + this.offset, w - (this.strokeWidth * 2) + this.offset, h - (this.strokeWidth * 2) + this.offset);
    }

    public void setLoadingColor(int color) {
        this.loadingColor = color;
    }

    public void start() {
        animateIn();
        // invalidate draws the first frame, and onDraw then keeps requesting frames itself.
        this.running = true;
        invalidate();
    }

    /**
     * running is not cleared here. animateOut clears it when its animation ends, so frames
     * continue until then.
     */
    public void stop() {
        animateOut();
        invalidate();
    }

    private void animateIn() {
        // Two float properties of this view are animated together from 0 to 1 over 300 ms.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(this, StringLookup.decode(""), new float[]{0.0f, 1.0f});
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(this, StringLookup.decode(""), new float[]{0.0f, 1.0f});
        firstAnimator.setDuration(300);
        firstAnimator.setInterpolator(new LinearInterpolator());
        secondAnimator.setDuration(300);
        secondAnimator.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{firstAnimator, secondAnimator});
        animatorSet.start();
    }

    private void animateOut() {
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(this, StringLookup.decode(""), new float[]{1.0f, 0.0f});
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(this, StringLookup.decode(""), new float[]{1.0f, 0.0f});
        firstAnimator.setDuration(300);
        firstAnimator.setInterpolator(new LinearInterpolator());
        secondAnimator.setDuration(300);
        secondAnimator.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{firstAnimator, secondAnimator});
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing running here ends the self-invalidating draw loop at the next onDraw.
                RotateLoading.this.running = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animatorSet.start();
    }
}
