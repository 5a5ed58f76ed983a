/*
 * Wraps one OpenGL ES 2.0 shader program that draws a textured quad. The constructor stores the
 * shader sources and fills a 4x4 transform from native code. initialize() links the program
 * through ShaderUtil, looks up attribute and uniform locations, and then queues the intensity and
 * transform uniforms. Uniform setters do not call GL directly; they queue Runnables that onDraw
 * runs after glUseProgram, and then it binds texture unit 0 and the two vertex buffers and draws a
 * four-vertex triangle strip. Subclasses hook in through onPreDraw and onDestroy, and destroy()
 * deletes the program.
 */
package org.cyvirix.lib.filter.gpu.father;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import unnamed.ShaderUtil;
import unnamed.StringLookup;

public class GPUImageFilter {
    /**
     * Holds the GL calls recorded by the setters; it is drained under its own lock at the start of
     * onDraw, so setters may be called from any thread and take effect on the next draw.
     */
    private final LinkedList<Runnable> runOnDrawQueue;
    private final String vertexShader;
    private final String fragmentShader;
    /**
     * -1 marks that no program is linked; destroy restores it.
     */
    protected int glProgram = -1;
    protected int positionLocation;
    protected int texCoordLocation;

    protected int inputTextureLocation;
    protected float intensity = 1;
    protected int intensityLocation;

    protected int uMatrixLocation;
    /**
     * Filled by the native getTransform in the constructor and queued as a 4x4 uniform by
     * onInitialized.
     */
    protected float[] transformMatrix = new float[16];

    public static native void getTransform(float[] matrix);

    static {
        // The native library must load before any instance is built, because the constructor calls
        // getTransform.
        System.loadLibrary(StringLookup.lookup(""));
    }

    public int getProgram() {
        return glProgram;
    }

    public boolean enabled = true;

    protected int outputWidth;
    protected int outputHeight;

    protected boolean isInitialized;
    protected boolean needsUpdate = false;

    public GPUImageFilter() {
        this(StringLookup.lookup(""), StringLookup.lookup(""));
    }

    protected float[] colorVector = null;

    public void setVector4(float x, float y, float z, float w) {
        // Replaces the array rather than writing into it, so a caller holding the previous array
        // does not see the new values.
        this.colorVector = new float[]{x, y, z, w};
    }

    /**
     * Constructor with custom vertex and fragment shaders.
     *
     * @param vertexShader   the vertex shader.
     * @param fragmentShader the fragment shader.
     */
    public GPUImageFilter(String vertexShader, String fragmentShader) {
        runOnDrawQueue = new LinkedList<>();
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        getTransform(transformMatrix);
        setVector4(0f, 0f, 0f, 0f);
    }

    protected void runPendingOnDraw() {
        synchronized (runOnDrawQueue) {
            while (!runOnDrawQueue.isEmpty()) {
                // Runnables run while the lock is held; the lock is reentrant, so one that calls
                // runOnDraw on this thread adds to the same queue, and this loop drains that entry
                // too.
                runOnDrawQueue.removeFirst().run();
            }
        }
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Every setter captures the location when it is called, so one called before initProgram
     * captures the default 0 instead of the real location.
     */
    public void setIntUniform(final int location, final int value) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform1i(location, value);
            }
        });
    }


    public void setVec3Uniform(final int location, final float[] values) {
        this.runOnDraw(new Runnable() {
            public void run() {
                // values must hold at least three floats; the array is read when the runnable
                // runs, so edits made to it before the next draw are uploaded.
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(values));
            }
        });
    }

    public final void destroy() {
        // Cleared first so any later onDraw skips drawing; onDestroy runs whether or not a program
        // existed.
        isInitialized = false;
        if (glProgram != -1) {
            GLES20.glDeleteProgram(glProgram);
            glProgram = -1;
        }
        onDestroy();
    }

    public int getOutputHeight() {
        return outputHeight;
    }


    public void initProgram() {
        // Locations are looked up by name; a name the linked program lacks gives -1, and glUniform
        // calls given -1 are ignored.
        glProgram = ShaderUtil.createProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(glProgram, StringLookup.lookup(""));
        inputTextureLocation = GLES20.glGetUniformLocation(glProgram, StringLookup.lookup(""));
        texCoordLocation = GLES20.glGetAttribLocation(glProgram, StringLookup.lookup(""));
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), StringLookup.lookup(""));
        uMatrixLocation = GLES20.glGetUniformLocation(getProgram(), StringLookup.lookup(""));
        isInitialized = true;
    }

    public void setVec4Uniform(final int location, final float[] values) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(values));
            }
        });
    }

    public void setFloatUniform(final int location, final float value) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setPointUniform(final int location, final PointF point) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // point.x and point.y are read at draw time, so changes to the same PointF before
                // the draw are uploaded.
                float[] f = new float[]{
                        point.x, point.y
                };
                GLES20.glUniform2fv(location, 1, f, 0);

            }
        });
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program is made current before the queued runnables run, because glUniform calls act
        // on the current program; when the filter is not initialized, the queue is still drained
        // but nothing is drawn.
        GLES20.glUseProgram(glProgram);
        runPendingOnDraw();
        // The result is discarded, which clears any pending GL error flag.
        GLES20.glGetError();
        if (isInitialized) {
            // With -1 no texture is bound and the sampler uniform is left as it was.
            if (textureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(inputTextureLocation, 0);
            }
            // Subclass hook for extra uniforms or textures; it runs after the input texture is
            // bound and before the vertex attributes are set.
            onPreDraw();

            GLES20.glGetError();
            ((Buffer) cubeBuffer).position(0);
            // Each buffer is rewound because glVertexAttribPointer reads from the buffer's current
            // position; each vertex is two tightly packed floats, so the four-vertex strip needs
            // eight floats in each buffer.
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(positionLocation);

            ((Buffer) textureBuffer).position(0);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(texCoordLocation);

            GLES20.glGetError();
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    public void setVec2Uniform(final int location, final float[] values) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(values));
            }
        });
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.addLast(runnable);
        }
    }

    public void setIntensity(final float value) {
        this.intensity = value;
        // The value is kept so that onInitialized can queue it again at the real location; before
        // initialization the queued call uses location 0.
        this.setFloatUniform(intensityLocation, intensity);
    }

    protected void onPreDraw() {
    }

    public void onInitialized() {
        // Re-queues intensity and the transform now that initProgram has found their locations.
        setIntensity(intensity);
        setTransform(transformMatrix);
    }

    public void onDestroy() {
    }

    public void setMatrix3Uniform(final int location, final float[] values) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniformMatrix3fv(location, 1, false, values, 0);
            }
        });
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    public void setTransform(float[] matrix) {
        // Keeps a reference to the caller's array, so edits to it before a queued upload runs are
        // included in that upload.
        transformMatrix = matrix;
        setMatrix4Uniform(uMatrixLocation, transformMatrix);
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setMatrix4Uniform(final int location, final float[] values) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniformMatrix4fv(location, 1, false, values, 0);
            }
        });
    }

    public final void initialize() {
        // initProgram must run first because onInitialized queues uniforms that need the locations
        // it finds; both need a current GL context, since they call GLES20.
        initProgram();
        onInitialized();
    }

}
