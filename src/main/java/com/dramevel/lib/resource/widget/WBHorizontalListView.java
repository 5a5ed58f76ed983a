package com.dramevel.lib.resource.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dramevel.snap.squarelibs.uiview.HorizontalListView;

/** The horizontal list under its other name. */
public class WBHorizontalListView extends HorizontalListView {
    public WBHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
