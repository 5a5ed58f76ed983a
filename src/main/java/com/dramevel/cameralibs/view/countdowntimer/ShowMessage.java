/*
 * Shows a centered text message, keeps it opaque for a while and then fades it out. display()
 * builds the TextView and a FadeTimer, and show() starts that timer, so display must come first.
 * Each 100 ms tick lowers the alpha once the showing period has passed. When the timer finishes,
 * hide() removes the text and drops the timer, so each display supports one show.
 */
package com.dramevel.cameralibs.view.countdowntimer;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.StringLookup;

public class ShowMessage extends FrameLayout {
    public int tickCount = 0;
    private TextView messageView;
    private boolean running;
    private FadeTimer fadeTimer;
    public int showMillis;
    public int fadeMillis;
    private int fontColor;
    private int backgroundColor;
    private float textSize = 16;
    private Context context;

    public ShowMessage(Context context) {
        super(context);
        this.context = context;
        reset();
    }

    public ShowMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        reset();
    }

    public ShowMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        reset();
    }

    /**
     * Overrides the field's initial text size, so a new view starts at 24, with white text on a
     * fully transparent background.
     */
    private void reset() {
        fadeTimer = null;
        tickCount = 0;
        fontColor = Color.WHITE;
        backgroundColor = 0x00FFFFFF;
        showMillis = 1000;
        fadeMillis = 1000;
        running = false;
        textSize = 24;
    }

    public void show() {
        // Without a prior display() there is no timer to run, so a toast is shown instead and the
        // view stays hidden.
        if (fadeTimer == null) {
            Toast.makeText(context, StringLookup.decode(""), Toast.LENGTH_SHORT).show();
            return;
        }

        if (running)
            fadeTimer.cancel();

        tickCount = 0;
        this.setVisibility(VISIBLE);
        running = true;
        fadeTimer.start();
    }

    public void hide() {
        this.setVisibility(INVISIBLE);
        running = false;
        removeAllViews();
        messageView = null;
        if (fadeTimer != null) {
            fadeTimer.cancel();
        }
        fadeTimer = null;
    }

    public void display(CharSequence text, int showMillis, int fadeMillis) {
        this.showMillis = showMillis;
        // The fade period is stretched by half; display(text, 1000, 1000) gives a 1500 ms fade and
        // a 2500 ms timer.
        this.fadeMillis = (int)(fadeMillis * 1.5);

        // A message already running is torn down first, but the new timer is not started until
        // show() is called.
        if (running) {
            removeAllViews();
            messageView = null;
            fadeTimer.cancel();
            fadeTimer = null;
        }

        messageView = new TextView(context);
        messageView.setText(text);
        messageView.setTextColor(fontColor);
        messageView.setTextSize(textSize);
        messageView.setBackgroundColor(backgroundColor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(messageView, params);

        fadeTimer = new FadeTimer(this.showMillis + this.fadeMillis, 100);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stores the color for the next TextView built by display; the layout's own background is
        // left unchanged.
        backgroundColor = color;
    }

    @Override
    public void setBackgroundResource(int drawableId) {
        if (messageView != null)
            messageView.setBackgroundResource(drawableId);
    }

    public void setFontColor(int color) {
        fontColor = color;
    }

    /**
     * Keeps the red, green and blue of fontColor and replaces only its alpha. It needs a current
     * messageView with a background, which display provides through setBackgroundColor.
     */
    public void setMyAlpha(int alpha) {
        messageView.getBackground().setAlpha(alpha);
        messageView.setTextColor(Color.argb(
                alpha,
                (fontColor >> 16) & 0xFF,
                (fontColor >> 8) & 0xFF,
                (fontColor >> 0) & 0xFF
        ));
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    class FadeTimer extends CountDownTimer {

        public FadeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            hide();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;

            // With showMillis 1000 and fadeMillis 1500, fading starts at tick 10; tick 16 gives
            // 255 - 6*255/15 = 153. Math.max guards against a zero divisor when the fade period is
            // under 100 ms.
            if (tickCount >= (showMillis / 100)) {
                setMyAlpha(255 - (tickCount - (showMillis / 100)) * 255 / Math.max(1, fadeMillis / 100));
            }

        }
    }
}
