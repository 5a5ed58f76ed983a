/*
 * Static helpers on packed ARGB ints stored row by row at index y * width + x. They cover reading
 * a bitmap into such an array, nearest-neighbour scaled source-over drawing, a separable box blur
 * and a two-colour linear gradient. SquareView and StickerCanvasView build their output with these
 * helpers before turning the array back into a Bitmap.
 */
package com.dramevel.snap.squarelibs.view;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;

/** Pixel work for the square canvas on int ARGB arrays. */
final class Pixels {
    private Pixels() {
    }

    static int[] of(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    /** Draws src scaled into the rectangle (x0, y0, w, h) of dst, source over. */
    static void draw(int[] dst, int dw, int dh, int[] src, int sw, int sh, int x0, int y0, int w, int h) {
        // The loops clip the target rectangle to dst, so any part outside dst is skipped, and a
        // rectangle with zero or negative w or h runs no iterations. The sample row is (y - y0) *
        // sh / h, computed in long to avoid overflow; for example, h = 100, sh = 50 and y - y0 =
        // 99 give source row 49.
        for (int y = Math.max(0, y0); y < Math.min(dh, y0 + h); y++) {
            int sy = (int) ((long) (y - y0) * sh / h);
            for (int x = Math.max(0, x0); x < Math.min(dw, x0 + w); x++) {
                int sx = (int) ((long) (x - x0) * sw / w);
                dst[y * dw + x] = over(src[sy * sw + sx], dst[y * dw + x]);
            }
        }
    }

    /**
     * Straight-alpha source-over blend. Fully opaque and fully clear sources return early, so oa
     * is at least sa and the division never sees zero. For example, sa = 128 over da = 255 gives
     * oa = 128 + 255 * 127 / 255 = 255.
     */
    static int over(int s, int d) {
        int sa = s >>> 24;
        if (sa == 255) {
            return s;
        }
        if (sa == 0) {
            return d;
        }
        int da = d >>> 24;
        int oa = sa + da * (255 - sa) / 255;
        int c = oa << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            int sc = (s >> shift) & 0xff;
            int dc = (d >> shift) & 0xff;
            c |= ((sc * sa + dc * da * (255 - sa) / 255) / oa) << shift;
        }
        return c;
    }

    /** Box blur, two passes each way. */
    static void blur(int[] px, int w, int h, int radius) {
        // A radius of zero or less leaves the pixels unchanged.
        if (radius <= 0) {
            return;
        }
        int[] tmp = new int[px.length];
        // Each pass blurs the rows of px into tmp, then blurs the columns of tmp back into px by
        // swapping width and height. The result therefore always ends in px.
        for (int pass = 0; pass < 2; pass++) {
            box(px, tmp, w, h, radius, 1, w);
            box(tmp, px, h, w, radius, w, 1);
        }
    }

    /**
     * Treats in as h lines of w samples, where sample k of line y is at y * line + k * step. For
     * rows the step is 1 and the line length is w. For columns the caller swaps the sizes and
     * passes step = width and line = 1. The window is clipped at the ends and divided by its real
     * count n, so edge samples average fewer values. Cost grows with w * h * r.
     */
    private static void box(int[] in, int[] out, int w, int h, int r, int step, int line) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++) {
                    int c = in[y * line + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel's average.
                out[y * line + x * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    /** A two-colour linear gradient along the drawable's orientation. */
    static void gradient(int[] out, int side, int[] colors, GradientDrawable.Orientation o) {
        // Sets the direction of the colour change; TOP_BOTTOM and any orientation not listed take
        // the default downward direction.
        float dx = 0;
        float dy = 0;
        switch (o) {
            case LEFT_RIGHT: dx = 1; break;
            case RIGHT_LEFT: dx = -1; break;
            case BOTTOM_TOP: dy = -1; break;
            case TL_BR: dx = 1; dy = 1; break;
            case BR_TL: dx = -1; dy = -1; break;
            case TR_BL: dx = -1; dy = 1; break;
            case BL_TR: dx = 1; dy = -1; break;
            default: dy = 1; break;
        }
        int start = colors[0];
        int end = colors[colors.length - 1];
        // span is the largest weighted distance from the start corner, so t runs from 0 to 1. For
        // example, with side 101 and TL_BR, span is 200 and pixel (50, 50) gets t = 0.5. A side of
        // 1 gives span 0, and the pixel takes the start colour.
        float span = (Math.abs(dx) + Math.abs(dy)) * (side - 1);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // For a negative direction, the distance is measured from the far edge.
                float px = dx < 0 ? side - 1 - x : x;
                float py = dy < 0 ? side - 1 - y : y;
                float t = span == 0 ? 0 : (Math.abs(dx) * px + Math.abs(dy) * py) / span;
                int c = 0;
                // All four channels, alpha included, are interpolated and rounded. Only the first
                // and last colours of the array are used.
                for (int shift = 0; shift < 32; shift += 8) {
                    int a = (start >>> shift) & 0xff;
                    int b = (end >>> shift) & 0xff;
                    c |= Math.round(a + (b - a) * t) << shift;
                }
                out[y * side + x] = c;
            }
        }
    }
}
