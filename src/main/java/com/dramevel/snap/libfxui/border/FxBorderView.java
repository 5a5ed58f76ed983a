/*
 * Draws a bitmap inset inside two stroked frames, an outer border of borderWidth and an inner
 * highlight band of insideMargin, and lets a horizontal drag widen or narrow that band. Touches go
 * through a GestureDetector to ScrollListener. It locks the drag direction once per gesture and
 * feeds scaled horizontal distance into setInsideMargin, whose dp limits depend on the tag of
 * currentRes. When touchEnabled is set, an overlay bitmap, if present, is drawn as a centred
 * square and is recycled on the next touch. setCurrentRes must be called before margin changes can
 * take effect.
 */
package com.dramevel.snap.libfxui.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.FileUtils;
import unnamed.ScreenUtils;
import unnamed.BorderRes;
import unnamed.StringLookup;
import unnamed.Resource;

public class FxBorderView extends View {

    private Context context;
    private Rect borderRect;
    private Rect highlightRect;
    private Paint borderPaint;
    private Bitmap overlayBitmap;
    /**
     * Gates both the overlay drawing in onDraw and all gesture handling in onTouchEvent.
     */
    private boolean touchEnabled;
    private BorderRes currentRes;

    private GestureDetector gestureDetector;
    /**
     * The direction is chosen on the first scroll event of a gesture and cleared on ACTION_UP.
     */
    public boolean scrollDetermined;
    public boolean scrollVertical;
    public int viewWidth;
    public int viewHeight;
    Matrix matrix = new Matrix();
    public void setTouchFlag(boolean b) {
        touchEnabled = b;
    }


    public Bitmap  getBitmap() {
        return bitmap;
    }

    public Resource getCurrentRes() {
        return currentRes;
    }

    public void setCurrentRes(BorderRes res) { currentRes = res; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; invalidate(); }

    Paint bitmapPaint = new Paint();
    private Bitmap bitmap = null;
    private boolean bitmapLoaded = false;
    /**
     * Created at the first draw that has a bitmap, then reused; its edges are rewritten on every
     * draw.
     */
    Rect bitmapRect;

    /**
     * Even at 0 the border stroke is borderWidth + 1, so a 1px line is drawn.
     */
    private int borderWidth = 0;
    private int borderColor = 0xFF000000;
    private int borderAlpha = 255;

    /**
     * In pixels; writing the field directly bypasses the range check in setInsideMargin.
     */
    public int insideMargin = 0;

    private Paint highlightPaint;
    private int highlightColor = 0xFFFFFF00;
    private int highlightAlpha = 255;



    private void initPaints() {
        borderRect = new Rect();
        highlightRect = new Rect();
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        highlightPaint = new Paint();
        highlightPaint.setColor(highlightColor);
        highlightPaint.setAntiAlias(true);
        gestureDetector =  new GestureDetector(getContext(), new ScrollListener());
    }

    public FxBorderView(Context context) {
        super(context);
        this.context = context;
        initPaints();

    }

    public FxBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public class ScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(null ==e1 || null == e2 || null == getContext())
                return false;

            //手滑的滑动方向
            if(!scrollDetermined){
                // Equal magnitudes count as vertical, as with distanceX 4 and distanceY -4.
                if(Math.abs(distanceX) > Math.abs(distanceY))
                    scrollVertical = false;
                else
                    scrollVertical = true;

                scrollDetermined = true;
            }


            if(!scrollVertical){
                // distanceX is old minus new x, so dragging right grows the margin. distanceX -12
                // adds (int)2.9 = 2, while +12 adds (int)-1.9 = -1 because the cast truncates
                // toward zero.
                setInsideMargin(insideMargin + (int)(-distanceX * 0.2f + 0.5f));
                invalidate();
            }
            return false;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();

        if(null != bitmap && !bitmap.isRecycled()){
            if(bitmapRect == null) {
                bitmapRect = new Rect(0, 0, viewWidth, viewHeight);
            }

            // Insets by half the border width, rounded, so the centred stroke stays inside the
            // view: borderWidth 10 on 200x300 gives (5,5,195,295).
            borderRect.set(0 + (int)(borderWidth / 2f + 0.5f), 0 + (int) (borderWidth / 2f + 0.5f), viewWidth - (int)(borderWidth / 2f + 0.5f), viewHeight - (int) (borderWidth / 2f + 0.5f));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth + 1);
            borderPaint.setColor(borderColor);
            borderPaint.setAlpha(borderAlpha);

            // Insetting by half of insideMargin and stroking at insideMargin + 1 makes the band
            // run inward from the border line by about insideMargin. It is drawn before the border
            // so the border paints over it.
            highlightRect.left = borderRect.left + (int)(insideMargin / 2f + 0.5f);
            highlightRect.top = borderRect.top + (int)(insideMargin / 2f + 0.5f);
            highlightRect.right = borderRect.right - (int)(insideMargin / 2f + 0.5f);
            highlightRect.bottom = borderRect.bottom - (int)(insideMargin / 2f + 0.5f);

            highlightPaint.setStyle(Paint.Style.STROKE);
            highlightPaint.setStrokeWidth(insideMargin + 1);
            highlightPaint.setColor(highlightColor);
            highlightPaint.setAlpha(highlightAlpha);
            canvas.drawRect(highlightRect, highlightPaint);
            canvas.drawRect(borderRect, borderPaint);

            // The whole bitmap is stretched to fill the area inside the band: border 10 and margin
            // 20 on 200x300 give (25,25,175,275).
            bitmapRect.left = 0 + insideMargin + (int) (borderWidth / 2f + 0.5f);
            bitmapRect.right = viewWidth - insideMargin - (int) (borderWidth / 2f + 0.5f);
            bitmapRect.top = 0 + insideMargin + (int) (borderWidth / 2f + 0.5f);
            bitmapRect.bottom = viewHeight - insideMargin - (int) (borderWidth / 2f + 0.5f);


            canvas.drawBitmap(bitmap,null, bitmapRect, null);

        }



        if(touchEnabled ) {
            if (null != overlayBitmap && !overlayBitmap.isRecycled()) {
                int height;
                // The square's side is the smaller dimension, centred, so 400x300 gives side 300
                // at (50,0).
                if (getWidth() > getHeight()) {
                    height = getHeight();
                } else {
                    height = getWidth();
                }

                int x = (getWidth() - height)/2;
                int y = ((getHeight() - height)/2);
                Rect graffitiRect = new Rect(x , y, x + height, y + height);
                canvas.drawBitmap(overlayBitmap, null, graffitiRect, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Even when disabled the event is consumed, so views below do not receive it.
        if(!touchEnabled) {
            return true;
        }

        // The overlay is dropped on the first touch; once it is null, later touches skip this
        // block and its saveFile call.
        if (null != overlayBitmap && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
            overlayBitmap = null;
            FileUtils.saveFile(getContext(), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""));
        }
        gestureDetector.onTouchEvent(event);

        // Clearing here lets the next gesture choose its direction afresh.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            scrollDetermined = false;
        }

        return true;
    }

    /**
     * Does nothing while currentRes is null. Otherwise a value is stored only if its pxToDp result
     * is within 16..40 for the looked-up tag, or 0..40 for other tags. Out-of-range values are
     * dropped, not clamped. It does not redraw; ScrollListener invalidates after calling it.
     */
    public void setInsideMargin(int insideMargin) {
        if(null != currentRes) {
            if (currentRes.getTag().equals(StringLookup.lookup(""))) {
                if (ScreenUtils.pxToDp(getContext(), insideMargin) >= 16 && ScreenUtils.pxToDp(getContext(), insideMargin) <= 40) {
                    this.insideMargin = insideMargin;
                }
            } else {
                if (ScreenUtils.pxToDp(getContext(), insideMargin) >= 0 && ScreenUtils.pxToDp(getContext(), insideMargin) <= 40) {
                    this.insideMargin = insideMargin;
                }
            }
        }
    }

}
