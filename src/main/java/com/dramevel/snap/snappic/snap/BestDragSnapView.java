package com.dramevel.snap.snappic.snap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view laid over the square canvas whose drawing also goes into the output. */
public class BestDragSnapView extends View {
    public BestDragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
