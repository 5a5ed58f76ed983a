package unnamed;

import android.graphics.Bitmap;

/**
 * One flake of SnowingView. It rises straight at its speed until it passes its limit, then
 * faster and drifting sideways (reset), until SnowingView puts it back at the bottom (respawn).
 */
public class Snowflake {
    private static final float DRIFT_FACTOR = 1.5f;

    private float x;
    private float y;
    private float speed;
    private int alpha;
    private float scale;
    private float size;
    private boolean flip;
    private float limit;
    private float speedFactor = 1f;
    private boolean visible = true;
    private int rotation;
    private Bitmap bitmap;

    public static class Builder {
        private final Snowflake flake = new Snowflake();

        public Builder setX(float x) {
            flake.x = x;
            return this;
        }

        public Builder setY(float y) {
            flake.y = y;
            return this;
        }

        public Builder setSpeed(float speed) {
            flake.speed = speed;
            return this;
        }

        public Builder setAlpha(int alpha) {
            flake.alpha = alpha;
            return this;
        }

        public Builder setScale(float scale) {
            flake.scale = scale;
            return this;
        }

        public Builder setSize(float size) {
            flake.size = size;
            return this;
        }

        public Builder setFlip(boolean flip) {
            flake.flip = flip;
            return this;
        }

        public Snowflake build() {
            flake.respawn();
            return flake;
        }
    }

    /** Past its limit the flake speeds up and drifts. */
    public void reset() {
        speedFactor = DRIFT_FACTOR;
    }

    /** Back to a straight rise for one second of travel from where it now is. */
    public void respawn() {
        visible = true;
        speedFactor = 1f;
        limit = y + speed;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getLimit() {
        return limit;
    }

    public float getSpeedFactor() {
        return speedFactor;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public float getScale() {
        return scale;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Null while the flake is hidden, so it is not drawn. */
    public Bitmap getBitmap() {
        return visible ? bitmap : null;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
