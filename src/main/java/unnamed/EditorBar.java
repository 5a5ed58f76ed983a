/*
 * Lays out one equally wide, white-text button per entry of the edit_actions string array and
 * turns a tapped button's index into one call on ActionListener. The label order in that array
 * must match the order of the switch in act.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.koo.kaka.R;

/** Six buttons that turn, flip and mirror the picture. */
public class EditorBar extends LinearLayout {

    public interface ActionListener {
        void onFlip();

        void onRotateLeft();

        void onRotate180();

        void onMirror();

        void onResetRotation();

        void onRotateRight();
    }

    private ActionListener listener;

    public EditorBar(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.edit_bar));
        // Converts 100 dp to pixels for the current screen density, e.g. 300 px at density 3.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
        String[] labels = getResources().getStringArray(R.array.edit_actions);
        for (int i = 0; i < labels.length; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int action = i;
            TextView button = new TextView(context);
            button.setText(labels[i]);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    act(action);
                }
            });
            // Width 0 with weight 1 splits the bar evenly among the buttons.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void act(int action) {
        // Taps before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        switch (action) {
            case 0: listener.onFlip(); break;
            case 1: listener.onRotateLeft(); break;
            case 2: listener.onRotate180(); break;
            case 3: listener.onMirror(); break;
            case 4: listener.onResetRotation(); break;
            // Index 5 rotates right, and so does any index past it if the array has more than six
            // labels.
            default: listener.onRotateRight(); break;
        }
    }

    public void setOnSquareUiEditorToolBarViewListener(ActionListener l) {
        listener = l;
    }
}
