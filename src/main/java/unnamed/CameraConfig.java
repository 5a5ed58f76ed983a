/*
 * A GPU image filter that keeps the preview's mirror setting, display mode and front-camera flag
 * as plain ints; the constructor passes the shader sources to the base filter and sets the flag,
 * which setMode can replace.
 */
package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

/**
 * Camera input filter: mirror style, inverted mirror and front-camera flag of the preview.
 */
public class CameraConfig extends GPUImageFilter {
    private int mirror;
    private int displayMode;
    private int frontFlag;

    public CameraConfig(String vertexShader, String fragmentShader, int frontFlag) {
        super(vertexShader, fragmentShader);
        this.frontFlag = frontFlag;
    }

    public void setMirror(int invert) {
        this.mirror = invert;
    }

    public void setFacing(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setMode(int frontFlag) {
        this.frontFlag = frontFlag;
    }
}
