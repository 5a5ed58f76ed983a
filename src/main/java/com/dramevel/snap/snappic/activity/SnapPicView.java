/*
 * Renders the editor's layers into one output bitmap whose longer side equals the requested width
 * and whose aspect ratio matches this view. createResultBitmap draws, in order, white, the
 * background drawable, the photo, the effect layer, the drag snap view found by id and the frame
 * bitmap. It then passes the result to outputListener.
 */
package com.dramevel.snap.snappic.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.camera.koo.kaka.R;
import com.dramevel.snap.snappic.snap.BestDragSnapView;
import com.dramevel.snap.squarelibs.view.SquareView;

/**
 * Main view for photo editing
 */
public class SnapPicView extends SquareView {
    public SnapPicView(Context context) {
        super(context);
    }

    public SnapPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Looked up again on each export; null when the layout holds no such child.
     */
    BestDragSnapView dragSnapView;

    @Override
    public void createResultBitmap(int squareWidth) {
        Bitmap canvasBitmap = null;
        int targetWidth = squareWidth;
        int targetHeight = squareWidth;
        if (getWidth() > getHeight()) {
            float scale = (float) getHeight() / getWidth();
            targetHeight = (int) (targetWidth * scale);
            canvasBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        } else {
            float scale = (float) getWidth() / getHeight();
            targetWidth = (int) (squareWidth * scale);
            canvasBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(canvasBitmap);
        canvas.setDrawFilter(drawFilter);
        // start drawing
        // background
        canvas.drawColor(Color.WHITE);
        if (backgroundDrawable != null) {
            // The output size is used only for this draw and the bounds are then restored to the
            // view size, so on-screen drawing keeps its layout.
            backgroundDrawable.setBounds(0, 0, targetWidth, targetHeight);
            backgroundDrawable.draw(canvas);
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        }

        // Main photo
        if (photoView != null && photoView.getImageBitmap() != null) {
            Bitmap photo = photoView.getImageBitmap();

            // A null source rectangle stretches the whole photo over the output with no aspect
            // correction.
            Rect src = null;

            Rect des = new Rect(0, 0, targetWidth, targetHeight);
            canvas.drawBitmap(photo, src, des, photoView.getLeakPaint());
        }

        // Effect
        Bitmap effect = effectLayer.createEffectBitmap(targetWidth, targetHeight);
        if (effect != null && !effect.isRecycled()) {
            canvas.drawBitmap(effect, 0, 0, null);
            // Recycled right after drawing, so effectLayer must return a new bitmap on each call.
            effect.recycle();
        }

        //获取拼接视图
        dragSnapView=findViewById(R.id.g3);
        if(dragSnapView!=null){
            dragSnapView.draw(canvas);
        }

        // Frames
        Bitmap frameBmp = frameView.getResultBitmap();
        int frW = frameBmp.getWidth();
        int frH = frameBmp.getHeight();
        Rect frameRect = new Rect(0, 0, frW, frH);
        Rect targetRect = new Rect(0, 0, targetWidth, targetHeight);
        // The frame is scaled from its own size onto the full output and then recycled, so
        // getResultBitmap must return a bitmap this method may destroy.
        canvas.drawBitmap(frameBmp, frameRect, targetRect, null);
        if (frameBmp != null && !frameBmp.isRecycled()){
            frameBmp.recycle();

        }

        // With no listener the composed bitmap is dropped.
        if (outputListener != null)
            outputListener.onOutputReady(canvasBitmap);
    }
}
