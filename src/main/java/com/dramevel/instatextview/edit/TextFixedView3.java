package com.dramevel.instatextview.edit;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.TextDrawer;
import unnamed.TextShadowAlign;

/**
 * The TextFixedView that BasicShadowView3 and BackgroundAdapter3 edit; its alignment is named
 * TextShadowAlign.TextAlign.
 */
public class TextFixedView3 extends TextFixedView {
    public TextFixedView3(Context context) {
        super(context);
    }

    public TextFixedView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextAlign(TextShadowAlign.TextAlign align) {
        setTextAlign(TextDrawer.TextAlign.valueOf(align.name()));
    }
}
