/*
 * Composes the editor's square on an int array, layer by layer: background, the fitted picture,
 * edge effects and the frame. Each setter changes state and calls refresh, which drops the cached
 * preview and invalidates the view; onDraw then composes a new preview at the view's width.
 * createResultBitmap composes at a requested side and passes the bitmap through outputListener,
 * which adds the stickers before calling the result listener. Filtering runs through a callback,
 * and a result for a picture that has since been replaced is dropped.
 */
package com.dramevel.snap.squarelibs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.FilterCallback;
import unnamed.FilterFactory;
import unnamed.FilterImageSource;
import unnamed.FilterManager;
import unnamed.Material;

/**
 * The editor's square canvas: the picture fitted in the square over its blurred copy or a chosen
 * background, at most one edge effect (shadow, feather, overlap), a frame picture and the sticker
 * layer. The output is composed on int pixels, so it is the same on every host.
 */
public class SquareView extends FrameLayout {

    public interface OnGetResultBitmapListener {
        void onGetResultBitmap(Bitmap bitmap);
    }

    public interface OutputListener {
        void onOutputReady(Bitmap bitmap);
    }

    /**
     * Fills the square when there is neither a picture nor a background drawable, and when the
     * drawable is of a kind paintBackground does not handle.
     */
    public int backgroundColor = Color.WHITE;
    /**
     * Applied to the view's canvas in onDraw, so the preview is drawn with anti-aliasing and
     * bitmap filtering.
     */
    protected DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** Null while the background is the blurred copy of the picture. */
    protected Drawable backgroundDrawable;
    protected PhotoLayer photoView = new PhotoLayer();
    protected EffectLayer effectLayer = new EffectLayer();
    protected FrameLayer frameView = new FrameLayer();
    /** Gets every rendered output; it adds the sticker layer and hands the result on. */
    protected OutputListener outputListener = new OutputListener() {
        @Override
        public void onOutputReady(Bitmap bitmap) {
            // The width is the row stride; the sticker layer is scaled to width and height
            // separately.
            int side = bitmap.getWidth();
            int[] px = Pixels.of(bitmap);
            // Stickers are added only to outputs that pass through this listener; on screen, the
            // sticker child view draws them over the preview.
            stickerCanvas.drawInto(px, side, bitmap.getHeight());
            // Writes into the bitmap it was given, so that bitmap must be mutable, as the one made
            // by compose is.
            bitmap.setPixels(px, 0, side, 0, 0, side, bitmap.getHeight());
            if (resultListener != null) {
                resultListener.onGetResultBitmap(bitmap);
            }
        }
    };

    private OnGetResultBitmapListener resultListener;
    private final StickerCanvasView stickerCanvas;
    private Bitmap picture;
    /**
     * The filtered copy of the current picture; it is cleared when a new picture is set so that an
     * old filter result is not shown.
     */
    private Bitmap filtered;
    /** The picture as shown is the source, mirrored when set, then turned counter-clockwise. */
    private int rotation;
    private boolean mirrored;
    /**
     * Turned into the background blur radius as round(ratio * 8).
     */
    private float blurRatio;
    /**
     * The last composed square at the view's width; null after any change, until the next draw.
     */
    private Bitmap preview;

    public SquareView(Context context) {
        this(context, null);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it back on so the preview is painted.
        setWillNotDraw(false);
        stickerCanvas = new StickerCanvasView(context);
        // Children draw after onDraw, so the stickers appear over the composed preview.
        addView(stickerCanvas, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnGetResultBitmapListener(OnGetResultBitmapListener listener) {
        resultListener = listener;
    }

    public StickerCanvasView getStickerCanvasView() {
        return stickerCanvas;
    }

    public void setPictureBitmap(Bitmap bitmap) {
        picture = bitmap;
        filtered = null;
        refresh();
    }

    /**
     * Choosing a ratio switches the background back to the blurred copy of the picture.
     */
    public void setBlurRatio(float oldRatio, float ratio, boolean commit) {
        blurRatio = ratio;
        backgroundDrawable = null;
        refresh();
    }

    /**
     * A null drawable also switches back to the blurred copy.
     */
    public void setSquareBackground(Drawable drawable, boolean reset) {
        backgroundDrawable = drawable;
        refresh();
    }

    public void setShadow(boolean on) {
        effectLayer.shadow = on;
        refresh();
    }

    public void setFeatherBitmap(boolean on) {
        effectLayer.feather = on;
        refresh();
    }

    public void setOverlapping(boolean on) {
        effectLayer.overlap = on;
        refresh();
    }

    /** Shows the given frame picture, or the picture of the material when none is given. */
    public void setFrame(Material material, Bitmap frame) {
        // The material is read only when frame is null, and must be non-null in that case.
        frameView.frame = frame != null ? frame : material.loadBitmap();
        refresh();
    }

    public void resetFrame() {
        frameView.frame = null;
        refresh();
    }

    /** Turns the shown picture upside down. */
    public void flip() {
        mirrored = !mirrored;
        // Turning upside down is a mirror followed by half a turn, so the turn becomes 180 minus
        // the old turn. For example, rotation 0 becomes mirrored with rotation 180, which flips
        // the picture vertically.
        rotation = (540 - rotation) % 360;
        refresh();
    }

    /** Mirrors the shown picture left to right. */
    public void mirror() {
        mirrored = !mirrored;
        // Mirroring reverses the direction of the turn, so rotation becomes its negative; for
        // example, 90 becomes 270 and 0 stays 0.
        rotation = (360 - rotation) % 360;
        refresh();
    }

    /** Positive degrees turn the picture counter-clockwise. */
    public void rotateBy(int degrees) {
        // The double modulo keeps negative input in range; for example, 0 plus -90 gives -90 % 360
        // = -90, then +360 = 270, then % 360 = 270.
        rotation = ((rotation + degrees) % 360 + 360) % 360;
        refresh();
    }

    public void rotateTo(int degrees) {
        // Normalised the same way, so -90 becomes 270 and 450 becomes 90.
        rotation = ((degrees % 360) + 360) % 360;
        refresh();
    }

    /** Filter number n (1..20) is the FilterManager entry n - 1; 1 is the unfiltered picture. */
    public void setFilter(int n) {
        // With no picture there is nothing to filter, and the call does nothing.
        if (picture == null) {
            return;
        }
        FilterManager filters = new FilterManager(getContext());
        // The modulo wraps numbers past the number of entries; n = 1 selects entry 0.
        FilterImageSource item = (FilterImageSource) filters.getMaterial((n - 1) % filters.getCount());
        // Captures the picture the filter runs on, so the callback can tell whether it has been
        // replaced in the meantime.
        final Bitmap source = picture;
        FilterFactory.apply(getContext(), source, item.getFilterType(), new FilterCallback() {
            @Override
            public void onFilterComplete(Bitmap bitmap) {
                // A result is kept only when the picture is still the same object; otherwise it is
                // discarded.
                if (source == picture) {
                    filtered = bitmap;
                    refresh();
                }
            }
        });
    }

    /** Renders the composed square at the given side and hands it to the result listener. */
    public void createResultBitmap(int squareWidth) {
        // The composed square goes through outputListener, so stickers are drawn onto it before
        // the result listener sees it.
        outputListener.onOutputReady(compose(squareWidth));
    }

    public void release() {
        // Frees the cached preview and empties the sticker layer; a later draw composes a fresh
        // preview.
        if (preview != null) {
            preview.recycle();
            preview = null;
        }
        stickerCanvas.clearStickers();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout the width is 0, and a 0 by 0 bitmap cannot be created, so nothing is
        // drawn.
        if (getWidth() <= 0) {
            return;
        }
        // Rebuilt when missing or when the width changed; only the width is used as the side, so
        // the view is treated as square.
        if (preview == null || preview.getWidth() != getWidth()) {
            preview = compose(getWidth());
        }
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(preview, 0, 0, null);
    }

    private void refresh() {
        // Recycling frees the pixel memory right away instead of waiting for the collector.
        if (preview != null) {
            preview.recycle();
            preview = null;
        }
        invalidate();
    }

    /** The picture as shown: filtered, mirrored and turned. */
    private int[] shownPicture(int[] size) {
        Bitmap src = filtered != null ? filtered : picture;
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = Pixels.of(src);
        // A quarter or three-quarter turn swaps the output's width and height.
        boolean turned = rotation == 90 || rotation == 270;
        int ow = turned ? h : w;
        int oh = turned ? w : h;
        int[] out = new int[ow * oh];
        for (int y = 0; y < oh; y++) {
            for (int x = 0; x < ow; x++) {
                int sx;
                int sy;
                // Maps each output pixel back to a source pixel. For a 4 by 2 source turned 90,
                // output (0, 0) reads source (3, 0), so the top-right corner moves to the
                // top-left, a counter-clockwise turn.
                if (rotation == 90) {
                    sx = w - 1 - y;
                    sy = x;
                } else if (rotation == 180) {
                    sx = w - 1 - x;
                    sy = h - 1 - y;
                } else if (rotation == 270) {
                    sx = y;
                    sy = h - 1 - x;
                } else {
                    sx = x;
                    sy = y;
                }
                // Mirroring is applied to the source column, so it comes before the turn.
                out[y * ow + x] = in[sy * w + (mirrored ? w - 1 - sx : sx)];
            }
        }
        // The output size is returned through the array, because the method's return value holds
        // the pixels.
        size[0] = ow;
        size[1] = oh;
        return out;
    }

    /** Where the picture sits in a square of the given side: fitted and centred. */
    private int[] photoRect(int side) {
        // Returns null when there is no picture; callers check for this or draw only with a
        // picture.
        if (picture == null) {
            return null;
        }
        boolean turned = rotation == 90 || rotation == 270;
        int w = turned ? picture.getHeight() : picture.getWidth();
        int h = turned ? picture.getWidth() : picture.getHeight();
        // Fits the longer side. For example, a 400 by 300 picture at rotation 0 in a 200 square
        // scales by 0.5 to 200 by 150 at (0, 25).
        float scale = (float) side / Math.max(w, h);
        // At least one pixel each way, so a very thin picture still draws.
        int rw = Math.max(1, Math.round(w * scale));
        int rh = Math.max(1, Math.round(h * scale));
        return new int[]{(side - rw) / 2, (side - rh) / 2, rw, rh};
    }

    private Bitmap compose(int side) {
        int[] out = new int[side * side];
        int[] size = new int[2];
        // The shown picture is built once per compose; size then serves both the blurred
        // background and the picture draw.
        int[] shown = picture != null ? shownPicture(size) : null;
        paintBackground(out, side, shown, size);
        if (shown != null) {
            int[] r = photoRect(side);
            Pixels.draw(out, side, side, shown, size[0], size[1], r[0], r[1], r[2], r[3]);
        }
        // The effect's pixels are copied out and the bitmap is recycled at once.
        Bitmap effect = effectLayer.createEffectBitmap(side, side);
        if (effect != null) {
            Pixels.draw(out, side, side, Pixels.of(effect), side, side, 0, 0, side, side);
            effect.recycle();
        }
        Bitmap frame = frameView.getResultBitmap();
        // The frame is stretched over the whole square. Because getResultBitmap always returns a
        // new bitmap, recycling it here is always allowed, and the 1 by 1 clear bitmap changes
        // nothing, since a clear source leaves the destination as it was.
        Pixels.draw(out, side, side, Pixels.of(frame), frame.getWidth(), frame.getHeight(), 0, 0, side, side);
        frame.recycle();
        // Created mutable, so outputListener can write the stickers into it.
        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, side, 0, 0, side, side);
        return result;
    }

    private void paintBackground(int[] out, int side, int[] shown, int[] size) {
        Drawable d = backgroundDrawable;
        // Taken only when there is no drawable and there is a picture; with neither, the final
        // branch fills the square with backgroundColor.
        if (d == null && shown != null) {
            // the picture, cropped to a square, made small, blurred by the ratio and enlarged
            int small = 48;
            int crop = Math.min(size[0], size[1]);
            int[] thumb = new int[small * small];
            int[] square = new int[crop * crop];
            // Centre crop; for example, a 400 by 300 picture gives crop 300 at offset (50, 0).
            int ox = (size[0] - crop) / 2;
            int oy = (size[1] - crop) / 2;
            for (int y = 0; y < crop; y++) {
                System.arraycopy(shown, (oy + y) * size[0] + ox, square, y * crop, crop);
            }
            Pixels.draw(thumb, small, small, square, crop, crop, 0, 0, small, small);
            Pixels.blur(thumb, small, small, Math.round(blurRatio * 8));
            Pixels.draw(out, side, side, thumb, small, small, 0, 0, side, side);
        } else if (d instanceof ColorDrawable) {
            // The colour replaces the pixels outright, with no blending.
            java.util.Arrays.fill(out, ((ColorDrawable) d).getColor());
        } else if (d instanceof GradientDrawable && ((GradientDrawable) d).getColors() != null) {
            // A gradient drawable without a colour array falls through to the backgroundColor
            // fill.
            Pixels.gradient(out, side, ((GradientDrawable) d).getColors(), ((GradientDrawable) d).getOrientation());
        } else if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            int[] tile = Pixels.of(b);
            int bw = b.getWidth();
            int bh = b.getHeight();
            // Any X tile mode repeats the bitmap in both directions by modulo; the Y tile mode is
            // not checked.
            if (((BitmapDrawable) d).getTileModeX() != null) {
                for (int y = 0; y < side; y++) {
                    for (int x = 0; x < side; x++) {
                        out[y * side + x] = tile[(y % bh) * bw + x % bw];
                    }
                }
            } else {
                // Without tiling, the bitmap is stretched over the whole square.
                Pixels.draw(out, side, side, tile, bw, bh, 0, 0, side, side);
            }
        } else {
            java.util.Arrays.fill(out, backgroundColor);
        }
    }

    /** The picture layer. */
    public class PhotoLayer {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        /**
         * Returns a new bitmap of the picture as shown, filtered, mirrored and turned, at its own
         * size; null when there is no picture.
         */
        public Bitmap getImageBitmap() {
            if (picture == null) {
                return null;
            }
            int[] size = new int[2];
            int[] px = shownPicture(size);
            return Bitmap.createBitmap(px, size[0], size[1], Bitmap.Config.ARGB_8888);
        }

        public Paint getLeakPaint() {
            return paint;
        }
    }

    /** The edge effects around the picture: a dark shadow, a soft white feather or an overlap band. */
    public class EffectLayer {
        boolean shadow;
        boolean feather;
        boolean overlap;

        public Bitmap createEffectBitmap(int w, int h) {
            // Uses the smaller side as the square, which matches compose, since it passes equal
            // sides.
            int[] r = photoRect(Math.min(w, h));
            if (r == null || !(shadow || feather || overlap)) {
                return null;
            }
            // Ring width is 1/40 of the side and at least 1 px; for example, an 800 side gives 20
            // px.
            int band = Math.max(1, Math.min(w, h) / 40);
            int[] px = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The distance outside the picture on each axis, negative inside; out, the
                    // larger of the two, is positive outside and 0 on the picture's border pixels.
                    int dx = Math.max(r[0] - x, x - (r[0] + r[2] - 1));
                    int dy = Math.max(r[1] - y, y - (r[1] + r[3] - 1));
                    int out = Math.max(dx, dy);
                    // The three rings do not meet: the shadow lies 1 to band pixels outside, the
                    // feather 0 to band-1 pixels inside, and the overlap band to 2*band-1 pixels
                    // inside. So each flag that is on paints its own ring.
                    if (shadow && out > 0 && out <= band) {
                        // Alpha 0x80 makes the shadow half-transparent black; the feather uses
                        // half-transparent white and the overlap white with alpha 0xC0.
                        px[y * w + x] = 0x80000000;
                    } else if (feather && out <= 0 && out > -band) {
                        px[y * w + x] = 0x80FFFFFF;
                    } else if (overlap && out <= -band && out > -2 * band) {
                        px[y * w + x] = 0xC0FFFFFF;
                    }
                }
            }
            return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        }
    }

    /** The frame picture, drawn over the whole square. */
    public class FrameLayer {
        Bitmap frame;

        /** A copy of the frame, or one clear pixel when there is none. */
        public Bitmap getResultBitmap() {
            // A recycled frame is treated as no frame.
            if (frame == null || frame.isRecycled()) {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            // Returns a copy, so compose can recycle it without touching the stored frame.
            return frame.copy(Bitmap.Config.ARGB_8888, false);
        }
    }
}
