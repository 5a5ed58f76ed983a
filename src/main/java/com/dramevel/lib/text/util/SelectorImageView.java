package com.dramevel.lib.text.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import unnamed.BitmapUtil;


/**
 * An icon made of two asset images: the pressed one while pressed or selected (its parent
 * toggle's selection reaches it), the other one else. Without both images the layout's own
 * image stays.
 */
public class SelectorImageView extends ImageView {
    private String imgPath;
    private String imgPressedPath;

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgPath(String path) {
        imgPath = path;
    }

    public void setImgPressedPath(String path) {
        imgPressedPath = path;
    }

    public void loadImages() {
        Bitmap normal = BitmapUtil.loadAsset(getResources(), imgPath);
        Bitmap pressed = BitmapUtil.loadAsset(getResources(), imgPressedPath);
        if (normal == null || pressed == null)
            return;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), pressed));
        states.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(getResources(), pressed));
        states.addState(new int[0], new BitmapDrawable(getResources(), normal));
        setImageDrawable(states);
    }
}
