/*
 * Renders a bitmap through a list of GPUImageFilters on the calling thread and hands the result
 * straight to the callback. apply builds that list from a FilterType (empty for NOFILTER), and
 * applyFilter takes a FilterChain's list (empty for null). render draws through each filter in
 * order inside a throwaway EGL pbuffer context, ping-ponging between two textures, and reads the
 * pixels into a new bitmap. An empty list or any failure yields a mutable ARGB_8888 copy instead,
 * and a null source yields null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the filter of a FilterType and renders bitmaps through filters offscreen. The callback is
 * always called: with a copy of the input where no GL program can be built.
 */
public class FilterFactory {
    /**
     * Corners of a full-viewport quad in clip space, ordered for a triangle strip: bottom-left,
     * bottom-right, top-left, top-right.
     */
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture coordinates for the same four corners, so the whole texture maps onto the viewport
     * unchanged.
     */
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * The filter programs of the types are the filter's own shader text.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        // Returns a new default GPUImageFilter on every call, whatever the type.
        return new GPUImageFilter();
    }

    public static void apply(Context context, Bitmap src, FilterType type, FilterCallback callback) {
        List<GPUImageFilter> filters = new ArrayList<>();
        // NOFILTER leaves the list empty, so render skips GL and returns a copy.
        if (type != FilterType.NOFILTER) {
            filters.add(createFilter(context, type));
        }
        callback.onFilterComplete(render(src, filters));
    }

    public static void applyFilter(Bitmap src, FilterChain chain, FilterCallback callback) {
        callback.onFilterComplete(render(src, chain == null ? new ArrayList<GPUImageFilter>() : chain.getFilters()));
    }

    private static Bitmap render(Bitmap src, List<GPUImageFilter> filters) {
        if (src == null) {
            return null;
        }
        Bitmap out = null;
        if (!filters.isEmpty()) {
            // Throwable is caught so that any GL, EGL or native error also falls back to the copy.
            try {
                out = renderGl(src, filters);
            } catch (Throwable e) {
                out = null;
            }
        }
        return out != null ? out : src.copy(Bitmap.Config.ARGB_8888, true);
    }

    private static Bitmap renderGl(Bitmap src, List<GPUImageFilter> filters) {
        int w = src.getWidth();
        int h = src.getHeight();
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // The EGL version outputs are written into throwaway arrays.
        if (display == null || display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, new int[2], 0, new int[2], 1)) {
            return null;
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for an ES2-renderable, pbuffer-capable config with 8 bits per RGBA channel,
        // matching the RGBA unsigned-byte readback below.
        int[] attrs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_NONE};
        if (!EGL14.eglChooseConfig(display, attrs, 0, configs, 0, 1, count, 0) || count[0] == 0 || configs[0] == null) {
            return null;
        }
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // The pbuffer has the source's size, so the viewport and the readback cover exactly w by
        // h.
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, w, EGL14.EGL_HEIGHT, h, EGL14.EGL_NONE}, 0);
        try {
            // A failed creation returns EGL_NO_CONTEXT or EGL_NO_SURFACE, which makes
            // eglMakeCurrent fail, so this check catches it too.
            if (context == null || surface == null || !EGL14.eglMakeCurrent(display, surface, surface, context)) {
                return null;
            }
            FloatBuffer cube = buffer(CUBE);
            FloatBuffer texture = buffer(TEXTURE);
            int[] tex = new int[2];
            int[] fbo = new int[2];
            GLES20.glGenTextures(2, tex, 0);
            GLES20.glGenFramebuffers(2, fbo, 0);
            for (int i = 0; i < 2; i++) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[i]);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                if (i == 0) {
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, src, 0);
                } else {
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                }
            }
            // Index of the texture holding the current input. With two filters, the first reads
            // tex[0] (the source) into tex[1] and the second reads tex[1] into tex[0]; after n
            // filters the result sits in tex[n % 2], attached to the framebuffer still bound for
            // glReadPixels.
            int input = 0;
            for (GPUImageFilter filter : filters) {
                filter.initialize();
                // A program that failed to build aborts the whole render, and the caller gets the
                // copy.
                if (filter.getProgram() <= 0) {
                    return null;
                }
                filter.setOutputSize(w, h);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[1 - input]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, tex[1 - input], 0);
                GLES20.glViewport(0, 0, w, h);
                filter.onDraw(tex[input], cube, texture);
                input = 1 - input;
            }
            ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(2, fbo, 0);
            GLES20.glDeleteTextures(2, tex, 0);
            Bitmap read = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // GL's RGBA byte order is the in-memory layout ARGB_8888 uses, so the bytes copy
            // across as they are.
            read.copyPixelsFromBuffer(pixels);
            for (GPUImageFilter filter : filters) {
                filter.destroy();
            }
            return read;
        } finally {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != null) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != null) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        }
    }

    private static FloatBuffer buffer(float[] values) {
        // Direct, native-order buffer as GL vertex arrays need; the position is reset to 0 so
        // reading starts at the first value.
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }
}
