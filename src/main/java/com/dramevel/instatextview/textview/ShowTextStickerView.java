/*
 * Holds a StickerCanvasView given from outside and clears its stickers on request.
 */
package com.dramevel.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dramevel.snap.squarelibs.view.StickerCanvasView;

import unnamed.BitmapSticker;

/** Shows and edits the stickers of a sticker canvas. */
public class ShowTextStickerView extends FrameLayout {
    protected BitmapSticker sticker;
    protected StickerCanvasView stickerView;

    public ShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerCanvasView(StickerCanvasView view) {
        stickerView = view;
    }

    public void clearSticker() {
        // Until setStickerCanvasView has been called, clearing does nothing.
        if (stickerView != null) {
            stickerView.clearStickers();
        }
    }

    public int getStickerCount() {
        return 0;
    }
}
