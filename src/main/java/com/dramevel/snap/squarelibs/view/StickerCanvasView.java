/*
 * Keeps stickers and their matrices in two parallel lists, where index i of one belongs to index i
 * of the other. Stickers draw in list order, so later ones appear on top. A touch picks the
 * topmost sticker hit and moves it by posting translations to its matrix. drawInto repeats the
 * placement on an output's pixels, scaling view coordinates to the output size.
 */
package com.dramevel.snap.squarelibs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dramevel.instatextview.textview.ShowTextStickerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapSticker;

/** The sticker layer of the square canvas: bitmap stickers, each placed by its matrix. */
public class StickerCanvasView extends View {
    private final List<BitmapSticker> stickers = new ArrayList<>();
    private final List<Matrix> matrices = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private ShowTextStickerView callBack;
    /**
     * The index of the sticker being dragged, or -1 when none is held.
     */
    private int dragged = -1;
    private float lastX;
    private float lastY;

    public StickerCanvasView(Context context) {
        super(context);
    }

    public void setStickerCallBack(ShowTextStickerView view) {
        callBack = view;
    }

    /** The sticker's own matrix, then its scale, then its place. */
    public void addSticker(BitmapSticker sticker, Matrix matrix, Matrix place, Matrix scale) {
        // Copies the matrix, so later drags do not change the caller's matrix. Each postConcat
        // applies after the last, giving the sticker's matrix, then scale, then place.
        Matrix m = new Matrix(matrix);
        m.postConcat(scale);
        m.postConcat(place);
        stickers.add(sticker);
        matrices.add(m);
    }

    public int getStickersCount() {
        return stickers.size();
    }

    public void clearStickers() {
        // Both lists are cleared together to keep their indices matched.
        stickers.clear();
        matrices.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            canvas.drawBitmap(stickers.get(i).getBitmap(), matrices.get(i), paint);
        }
    }

    /** A drag moves the topmost sticker under the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = -1;
            // Searches from the end because later stickers draw on top; the loop stops at the
            // first hit.
            for (int i = stickers.size() - 1; i >= 0 && dragged < 0; i--) {
                if (bounds(i).contains(event.getX(), event.getY())) {
                    dragged = i;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged >= 0) {
            // Moves by the change since the previous event. lastX and lastY are updated on every
            // event, the down included, so the first move is measured from the touch point.
            matrices.get(dragged).postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        // Returning false on a down that hits no sticker means the rest of that gesture is not
        // delivered to this view.
        return dragged >= 0;
    }

    private RectF bounds(int i) {
        Bitmap b = stickers.get(i).getBitmap();
        RectF r = new RectF(0, 0, b.getWidth(), b.getHeight());
        // mapRect gives the axis-aligned box of the transformed bitmap, which for a rotated
        // sticker is larger than the sticker itself.
        matrices.get(i).mapRect(r);
        return r;
    }

    /** Draws the stickers into the pixels of a w x h output of this layer. */
    void drawInto(int[] out, int w, int h) {
        // Scales from view size to output size, and uses 1 before layout; for example, a 400 px
        // view and a 1200 px output give 3, so a left bound of 10 becomes 30.
        float sx = getWidth() > 0 ? (float) w / getWidth() : 1f;
        float sy = getHeight() > 0 ? (float) h / getHeight() : 1f;
        for (int i = 0; i < stickers.size(); i++) {
            Bitmap b = stickers.get(i).getBitmap();
            RectF r = bounds(i);
            int x0 = Math.round(r.left * sx);
            int y0 = Math.round(r.top * sy);
            int rw = Math.max(1, Math.round(r.width() * sx));
            int rh = Math.max(1, Math.round(r.height() * sy));
            // Each bitmap is scaled into its scaled bounds, so only position and size are carried
            // over from the matrix.
            Pixels.draw(out, w, h, Pixels.of(b), b.getWidth(), b.getHeight(), x0, y0, rw, rh);
        }
    }
}
