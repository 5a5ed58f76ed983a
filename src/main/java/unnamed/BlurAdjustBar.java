/*
 * A horizontal bar with a white-background text button and a slider; the button asks the listener
 * for a white background and each slider change reports the position as a ratio from 0 to 1. The
 * listener is optional, and events before one is set are dropped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.koo.kaka.R;

/** A slider for the blur of the background, and a button for a plain white one. */
public class BlurAdjustBar extends LinearLayout {

    public interface BlurListener {
        void onBackgroundSelected();

        void onRatioChanged(float ratio);
    }

    private BlurListener listener;
    private final SeekBar slider;

    public BlurAdjustBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.edit_bar));
        TextView white = new TextView(context);
        white.setText(R.string.edit_white);
        white.setTextColor(Color.WHITE);
        white.setPadding(24, 0, 24, 0);
        white.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackgroundSelected();
                }
            }
        });
        addView(white);
        slider = new SeekBar(context);
        // The 0..100 range maps to ratios in steps of 0.01: progress 35 reports 0.35.
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Fires for user drags and for setCurrentRatio alike, since fromUser is not
                    // checked, so setting the ratio in code also notifies the listener.
                    listener.onRatioChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Zero width with weight 1 lets the slider take all the room the button leaves.
        addView(slider, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Rounds to the nearest step, so 0.456 becomes progress 46; the SeekBar keeps progress within
     * 0..100.
     */
    public void setCurrentRatio(float ratio) {
        slider.setProgress(Math.round(ratio * 100));
    }

    public void setOnSquareUiBlurAdjustViewListener(BlurListener l) {
        listener = l;
    }
}
