package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

/**
 * Beauty whitening filter; its fragment shader is the raw resource the camera reads.
 */
public class VignetteFilter extends GPUImageFilter {
    /**
     * The vertex shader is GPUImageFilter's default one.
     */
    public VignetteFilter(String fragmentShader) {
        super(StringLookup.lookup(""), fragmentShader);
    }
}
