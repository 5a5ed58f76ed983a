/*
 * Draws a pointer marker at a point inside the view, as a centred bitmap, three concentric rings,
 * or both, and lets a one-finger drag move that point. onSizeChanged centres the point and
 * setPosition moves it from code. onTouchEvent shifts the point by each finger delta, clamps it to
 * the view bounds and reports it to the PositionListener. Touch handling only runs once
 * setListener has supplied a non-null listener.
 */
package com.dramevel.lib.widget.pointer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.StringLookup;

public class TouchPointView extends View {

    private PositionListener listener;

    /**
     * Both flags are read in onDraw; turning showBitmap on needs a bitmap from setPointerIcon
     * first, because onDraw uses pointerBitmap without a null check.
     */
    public Boolean showRing = false;
    public Boolean showBitmap = false;
    Bitmap pointerBitmap = null;
    float pointX;
    float pointY = 0f;

    /**
     * 0 means no finger down, 1 means dragging with lastPoint as the anchor, 2 means a secondary
     * finger was lifted and the next move must re-anchor before moving.
     */
    protected int touchState = 0;
    protected PointF lastPoint = new PointF();
    protected PointF currentPoint = new PointF();


    private Paint paint = new Paint();

    //定义圆环的半径
    private int radius = 80;
    //定义画圆时圆笔的宽度
    private int strokeWidth = 20;
    private int pointerColor = 0xFFFFFFFF;

    /**
     * 通过代码创建的话调用此构造方法
     * @param context
     */
    public TouchPointView(Context context) {
        super(context);
    }

    /**
     * 通过XML创建时调用此构造方法
     * @param context
     * @param attrs
     */
    public TouchPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the coordinates: it does not clamp them, request a redraw or call the listener.
     */
    public void setPosition(float x, float y) {
        this.pointX = x;
        this.pointY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (showBitmap) {
            // Offsets by half the bitmap size, using integer division, so the bitmap is centred on
            // the point.
            canvas.drawBitmap(pointerBitmap, pointX - pointerBitmap.getWidth() / 2, pointY - pointerBitmap.getHeight() / 2, paint);

        }


        // With radius 80 and strokeWidth 20 this gives a 2px ring at 80, a 20px ring of
        // pointerColor centred at 91 covering 81 to 101, and a 2px ring at 100 over its outer
        // edge.
        if (showRing) {
            paint.setAntiAlias(true);// 抗锯齿
            // 设置画笔的样式
            paint.setStyle(Paint.Style.STROKE);
            paint.setARGB(155, 167, 190, 206);
            paint.setStrokeWidth(2);// 设置圆环的宽度
            canvas.drawCircle(pointX, pointY, radius, paint);// 画出圆环

            // setColor replaces the whole ARGB value set above, alpha included.
            paint.setColor(pointerColor);// 设置圆环的颜色
            paint.setStrokeWidth(strokeWidth);// 设置圆环的宽度
            canvas.drawCircle(pointX, pointY, radius + 1 + strokeWidth / 2, paint);

            paint.setARGB(155, 167, 190, 206);
            paint.setStrokeWidth(2);// 设置圆环的宽度

            canvas.drawCircle(pointX, pointY, radius + strokeWidth, paint);// 画出圆环
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Centres the point on every resize, replacing any earlier position; w is divided as an
        // int, so 101 gives 50.
        pointX = w / 2;
        pointY = h / 2;
    }

    public interface PositionListener {
        void onPositionChanged(float x, float y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here, including on ACTION_DOWN, means the view gets no further events of
        // that gesture.
        if (listener == null) {
            return false;
        }
        currentPoint.set(event.getX(), event.getY());

        try {
            // ACTION_MASK drops the pointer index bits so ACTION_POINTER_UP matches whichever
            // finger lifts.
            int tag = event.getAction() & MotionEvent.ACTION_MASK;

            switch (tag) {
                case MotionEvent.ACTION_DOWN:
                    touchState = 1;
                    lastPoint.set(currentPoint.x, currentPoint.y);
                    break;

                // After a finger lifts, index 0 can belong to another finger, so the next move
                // only re-anchors to avoid a jump.
                case MotionEvent.ACTION_POINTER_UP:
                    touchState = 2;
                    break;

                case MotionEvent.ACTION_UP:
                    touchState = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    switch (touchState) {
                        case 1: {
                            // Anchor (100,100), finger (110,95) and point (50,50) give a delta of
                            // (10,-5) and a new point (60,45).
                            float dx = currentPoint.x - lastPoint.x;
                            float dy = currentPoint.y - lastPoint.y;
                            lastPoint.set(currentPoint.x, currentPoint.y);

                            pointX += dx;
                            pointY += dy;
                            // Clamps to 0..getWidth() and 0..getHeight(); a point at x 5 moved by
                            // -12 ends at 0.
                            if (pointX < 0) {
                                pointX = 0;
                            }

                            if (pointY < 0) {
                                pointY = 0;
                            }

                            if (pointX > getWidth()) {
                                pointX = getWidth();
                            }
                            if (pointY > getHeight()) {
                                pointY = getHeight();
                            }

                            listener.onPositionChanged(pointX, pointY);
                            break;
                        }

                        case 2: {
                            touchState = 1;
                            lastPoint.set(currentPoint.x, currentPoint.y);
                        }
                    }

                    break;
                default:
                    break;

            }

        } catch (Exception e) {
            // Any exception while handling is printed, and the event is still reported as
            // consumed.
            System.out.println(StringLookup.lookup("") + e.getMessage());
        }

        // Consuming the event keeps the rest of the gesture coming to this view.
        return true;

    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    public void setPointerColor(int pointerColor) {
        this.pointerColor = pointerColor;
    }

    public void setPointerIcon(Bitmap icon) {
        this.pointerBitmap = icon;

    }
}
