/*
 * Builds a horizontal row of text buttons, one for each ToolType in declaration order, each taking
 * an equal share of the width. A click on a button reports that button's tool to the listener set
 * through setOnSquareUiMainToolBarViewListener. setToolSelected and clearSelection find a button
 * by its tool's ordinal, so child order and enum order must stay the same.
 */
package com.dramevel.snap.squarelibs.uiview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.koo.kaka.R;

/** The editor's row of seven tools; each reports its tool and shows whether it is selected. */
public class SquareUiMainToolBarView extends LinearLayout {

    public enum ToolType {EDITOR, BLUR, BACKGROUND, FILTER, RESET, STICKER, FRAME}

    public interface MainToolBarListener {
        void onToolClicked(ToolType type);
    }

    private MainToolBarListener listener;

    public SquareUiMainToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The labels are indexed by ordinal, so the array needs at least seven entries in ToolType
        // order; a shorter array throws ArrayIndexOutOfBoundsException while the view is built.
        String[] labels = getResources().getStringArray(R.array.edit_tools);
        for (final ToolType type : ToolType.values()) {
            TextView button = new TextView(context);
            button.setText(labels[type.ordinal()]);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.WHITE);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before a listener is set are dropped.
                    if (listener != null) {
                        listener.onToolClicked(type);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly; for example, a 700 px row gives each
            // of the seven buttons 100 px.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnSquareUiMainToolBarViewListener(MainToolBarListener l) {
        listener = l;
    }

    public void setToolSelected(ToolType type, boolean selected) {
        // Assumes the buttons are the first children, in ordinal order; a child added before them
        // would shift every lookup.
        View button = getChildAt(type.ordinal());
        button.setSelected(selected);
        // Selection sets both the selected flag and the highlight colour, and deselecting clears
        // the background to transparent.
        button.setBackgroundColor(selected ? getResources().getColor(R.color.edit_selected) : Color.TRANSPARENT);
    }

    public void clearSelection() {
        for (ToolType type : ToolType.values()) {
            setToolSelected(type, false);
        }
    }
}
