package com.dramevel.instatextview.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The instatextview panels' SelectorImageView (their layouts name this class).
 */
public class SelectorImageView extends com.dramevel.lib.text.util.SelectorImageView {
    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
