/*
 * Draws two vertical and two horizontal white one-pixel lines that split the view into a
 * three-by-three grid.
 */
package com.dramevel.cameralibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rule-of-thirds grid drawn over the camera preview.
 */
public class CameraGridView extends View {
    private final Paint paint = new Paint();

    public CameraGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // i = 1 and i = 2 give the lines at one third and two thirds; in a 900-wide view the
        // vertical lines fall at x = 300 and x = 600, and float division keeps sizes not divisible
        // by 3 exact.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, paint);
            canvas.drawLine(0, h * i / 3f, w, h * i / 3f, paint);
        }
    }
}
