/*
 * Holds a zoom scale, set by either constructor or by setScale, and a level that only setLevel
 * assigns; neither field is read here.
 */
package unnamed;

/**
 * Front-camera zoom settings: scale and level.
 */
public class ZoomConfig {
    private float scale;
    private int level;

    public ZoomConfig(int scale) {
        this.scale = scale;
    }

    public ZoomConfig(float scale) {
        this.scale = scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
