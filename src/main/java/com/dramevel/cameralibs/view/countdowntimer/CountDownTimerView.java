/*
 * Draws a single ImageView with a drawable background inside a FrameLayout. Each of the three
 * constructors saves the context and then runs initView, which adds the image and sets the
 * countdown state to 3 seconds, not running, with nothing elapsed. A FinishListener can be stored
 * for later use.
 */
package com.dramevel.cameralibs.view.countdowntimer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.camera.koo.kaka.R;

public class CountDownTimerView extends FrameLayout {
    private ImageView imageView;
    private boolean running;
    private FinishListener finishListener;
    private int countdownSeconds;
    private int elapsed=0;
    private Context context;

    public interface FinishListener {

    }
    public CountDownTimerView(Context context){
        super(context);
        this.context = context;
        initView();
    }
    public CountDownTimerView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context  = context;
        initView();
    }
    public CountDownTimerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context  = context;
        initView();
    }
    /**
     * Uses the context saved by the calling constructor, so that field must be set before this
     * runs.
     */
    private void initView() {
        imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.k4);
        addView(imageView);

        elapsed = 0;
        running = false;
        countdownSeconds = 3;
    }

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }
}
