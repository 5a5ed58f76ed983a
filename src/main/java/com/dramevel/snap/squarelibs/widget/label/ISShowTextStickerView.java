/*
 * Adds bitmap stickers to the text sticker view. addSticker wraps a bitmap in a BitmapSticker,
 * sizes it to a third of this view's width and places it on the shared stickerView. clearSticker
 * releases the bitmap held in the inherited sticker field and empties that view. getStickerCount
 * reads its count from stickerView and reports 0 while stickerView is null.
 */
package com.dramevel.snap.squarelibs.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.dramevel.instatextview.textview.ShowTextStickerView;

import unnamed.BitmapSticker;

public class ISShowTextStickerView extends ShowTextStickerView {
    public ISShowTextStickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void clearSticker() {
        super.clearSticker();
        // Only a bitmap sticker gets its bitmap recycled and the sticker view emptied; a sticker
        // of any other type is left to the superclass, and the garbage-collection request below
        // runs in every case.
        if (this.sticker != null && (this.sticker instanceof BitmapSticker)) {
            Bitmap bitmap = this.sticker.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            this.stickerView.clearStickers();
            this.sticker = null;
        }
        System.gc();
    }

    public void addSticker(Bitmap bitmap) {
        BitmapSticker bitmapSticker = new BitmapSticker(getWidth());
        bitmapSticker.setBitmap(bitmap);
        // scale the sticker to a third of the view width
        float scale = (getWidth() / 3.0f) / bitmapSticker.getWidth();
        Matrix matrix = new Matrix();
        Matrix place = new Matrix();
        Matrix scaleMatrix = new Matrix();
        // For a 900 px wide view and a sticker 150 px wide, scale is 300/150 = 2. Before layout
        // getWidth() is 0, which gives a scale of 0.
        scaleMatrix.postScale(scale, scale);
        // This offsets the sticker by a sixth of the sticker view's size, so a 600x900 view gives
        // (100, 150); the identity matrix and the two built here all go to stickerView.addSticker.
        place.postTranslate(this.stickerView.getWidth() / 6.0f, this.stickerView.getHeight() / 6.0f);
        this.stickerView.addSticker(bitmapSticker, matrix, place, scaleMatrix);
        // The sticker view is made visible if it is hidden, so the new sticker can show, and is
        // then redrawn.
        if (this.stickerView.getVisibility() != View.VISIBLE) {
            this.stickerView.setVisibility(View.VISIBLE);
        }
        this.stickerView.invalidate();
    }

    @Override
    public int getStickerCount() {
        if (this.stickerView != null) {
            return this.stickerView.getStickersCount();
        }
        return 0;
    }
}
