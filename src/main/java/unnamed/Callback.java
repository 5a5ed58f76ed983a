package unnamed;

import android.content.Context;
import android.hardware.Camera;

/**
 * Stand-in for the camera's GPU preview renderer: it keeps the camera, the scale type and the
 * filter chain it is given; rendering needs a GL surface, which the host does not have.
 */
public class Callback {
    public enum ScaleType {
        CENTER_CROP
    }

    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private FilterChain filterChain;
    private Camera camera;

    public Callback(Context context) {
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setFilterChain(FilterChain filterChain) {
        this.filterChain = filterChain;
    }

    public void setUpCamera(Camera camera) {
        this.camera = camera;
    }

    public void apply() {
    }

    public void start() {
    }
}
