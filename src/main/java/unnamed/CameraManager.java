package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

/**
 * Beauty smoothing filter: smoothing distance and texel spacing.
 */
public class CameraManager extends GPUImageFilter {
    private float distance;
    private float spacing;

    public void setExposure(float distance) {
        this.distance = distance;
    }

    public void setZoom(float spacing) {
        this.spacing = spacing;
    }
}
