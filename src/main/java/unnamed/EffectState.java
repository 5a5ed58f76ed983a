/*
 * Extends GPUImageFilter with its own fragment shader and keeps the effect settings (aspect ratio,
 * blur, colour balance, recording, brightness, bitmap) in fields that the setters replace one at a
 * time.
 */
package unnamed;

import android.graphics.Bitmap;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

/**
 * Fisheye effect filter with a coloured or blurred surround.
 */
public class EffectState extends GPUImageFilter {
    private float aspectRatio;
    private boolean blur;
    private float[] colorBalance;
    private boolean recording;
    private float brightness;
    private Bitmap bitmap;

    /**
     * The vertex shader is GPUImageFilter's default one.
     */
    public EffectState(String fragmentShader) {
        super(StringLookup.lookup(""), fragmentShader);
    }

    /**
     * Builds the program through the one-argument constructor first, then stores the settings.
     */
    public EffectState(String fragmentShader, float aspectRatio, boolean blur, float[] colorBalance, boolean recording,
                       boolean mirror, float center, float brightness, float strength) {
        this(fragmentShader);
        this.aspectRatio = aspectRatio;
        this.blur = blur;
        this.colorBalance = colorBalance;
        this.recording = recording;
        this.brightness = brightness;
    }

    /**
     * Replaces the previous bitmap reference without recycling it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setColorBalance(float[] colorBalance) {
        // The array is kept by reference, so later writes by the caller show through.
        this.colorBalance = colorBalance;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
