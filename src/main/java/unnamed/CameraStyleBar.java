/*
 * Builds a row whose first child is the invert toggle and whose next six children are style
 * buttons 1 to 6, so a style's number equals its child index. A style click marks that button
 * selected and then tells the listener; the toggle only notifies it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.koo.kaka.R;

/**
 * Chooser of the mirror styles 1..6, with a toggle that inverts the mirror.
 */
public class CameraStyleBar extends LinearLayout {
    public interface CameraStyleListener {
        void onToggle();

        void onStyleSelected(int style);
    }

    private CameraStyleListener listener;

    public CameraStyleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        TextView toggle = button(context, context.getString(R.string.cam_mirror_invert));
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggle();
                }
            }
        });
        // Each pass needs its own final copy of i for the click listener to capture.
        for (int i = 1; i <= 6; i++) {
            final int style = i;
            button(context, String.valueOf(i)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurBottomBarMode(style);
                    if (listener != null) {
                        listener.onStyleSelected(style);
                    }
                }
            });
        }
    }

    /**
     * Adds the button to the row as it is made, so the order of calls fixes the child indices that
     * setCurBottomBarMode relies on.
     */
    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setBackgroundResource(R.drawable.cam_style_button);
        button.setPadding(24, 16, 24, 16);
        addView(button);
        return button;
    }

    public void setCameraStyleListener(CameraStyleListener listener) {
        this.listener = listener;
    }

    /**
     * Marks style 1..6 as the chosen one.
     */
    public void setCurBottomBarMode(int style) {
        // Starts at 1 to leave the toggle at child 0 untouched; style 3 selects child 3 and clears
        // the rest, and a number outside 1..6 clears them all.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == style);
        }
    }
}
