/*
 * One button per EffectEntry, added in enum order so a child's index equals its style's ordinal; a
 * click marks that button selected and then tells the listener the chosen style.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.koo.kaka.R;

/**
 * Chooser of the fisheye styles, shown over the preview in fisheye mode.
 */
public class CameraOverlay extends LinearLayout {
    public enum EffectEntry {
        FISHEYE_NORMAL, FISHEYE_BLACK, FISHEYE_WHITE, FISHEYE_BLUR
    }

    public interface FisheyeStyleChangeListener {
        void onFisheyeStyleChanged(EffectEntry style);
    }

    /**
     * Indexed by ordinal, so it must hold one label per EffectEntry in enum order; an entry
     * without a label would make the constructor throw.
     */
    private static final int[] LABELS = {R.string.cam_fisheye_normal, R.string.cam_fisheye_black,
            R.string.cam_fisheye_white, R.string.cam_fisheye_blur};
    private FisheyeStyleChangeListener listener;

    public CameraOverlay(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        for (final EffectEntry style : EffectEntry.values()) {
            TextView button = new TextView(context);
            button.setText(LABELS[style.ordinal()]);
            button.setBackgroundResource(R.drawable.cam_style_button);
            button.setPadding(24, 16, 24, 16);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is marked even when no listener is set, and before the
                    // listener runs.
                    setFocusMode(style);
                    if (listener != null) {
                        listener.onFisheyeStyleChanged(style);
                    }
                }
            });
            addView(button);
        }
    }

    public void setOnFisheyeStyleChangeListener(FisheyeStyleChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the given style as the chosen one.
     */
    public void setFocusMode(EffectEntry style) {
        // Relies on the children being only the style buttons in ordinal order; exactly one child
        // ends up selected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == style.ordinal());
        }
    }
}
