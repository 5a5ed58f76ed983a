/*
 * Flashes the view's background after a picture is taken. startFlash makes the view visible and
 * runs a single FlashTimer of 200 ms with 100 ms ticks. Each tick lowers the background alpha, and
 * the finish callback hides the view. The same timer object is restarted on every flash.
 */
package com.dramevel.cameralibs.view.countdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TakePictureLightView extends FrameLayout {
    public int tickCount = 0;
    private FlashTimer flashTimer;
    private Context context;

    public TakePictureLightView(Context context) {
        super(context);
        this.context = context;
        initTimer();
    }
    public TakePictureLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTimer();
    }
    public TakePictureLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initTimer();
    }

    private void initTimer() {
        this.flashTimer = new FlashTimer(200, 100);
        tickCount = 0;
    }

    public void startFlash() {
        tickCount = 0;
        setVisibility(View.VISIBLE);
        flashTimer.start();
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    /**
     * Needs a background drawable to be set on this view, since getBackground() is used directly.
     */
    public void setMyAlpha(int alpha) {
        getBackground().setAlpha(alpha);
    }

   class FlashTimer extends CountDownTimer {

       public FlashTimer(long millisInFuture, long countDownInterval) {
           super(millisInFuture, countDownInterval);
       }

       @Override
       public void onFinish() {
           hide();
       }

       @Override
       public void onTick(long millisUntilFinished) {
           tickCount++;

           // Alpha drops by 80 per tick: tick 1 gives 175, tick 2 gives 95.
           setMyAlpha(255-tickCount * 80);
       }
   }
}
