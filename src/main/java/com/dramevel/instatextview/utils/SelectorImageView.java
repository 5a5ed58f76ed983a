package com.dramevel.instatextview.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The instatextview panels' SelectorImageView, whose load is called loadImage or apply.
 */
public class SelectorImageView extends com.dramevel.lib.text.util.SelectorImageView {
    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage() {
        loadImages();
    }

    public void apply() {
        loadImages();
    }
}
