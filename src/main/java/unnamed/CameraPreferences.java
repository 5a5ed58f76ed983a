/*
 * Static getters and setters over a private SharedPreferences file named "camera", reached through
 * AppContextHolder's context, so that context must be set before any call. Enums are stored by
 * name and read back with a fallback, booleans, floats and ints are stored directly, and each save
 * is written with apply. CameraSettings reads and writes the same file through prefs().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The camera's saved choices, kept in the app's SharedPreferences.
 */
public class CameraPreferences {
    /**
     * Looked up on every call; the platform returns one instance per file name, so a value written
     * by apply is visible to the next read at once.
     */
    static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("camera", Context.MODE_PRIVATE);
    }

    /**
     * A key never saved gives the fallback, and so does a stored name that is no longer an enum
     * constant, which makes valueOf throw IllegalArgumentException.
     */
    private static <T extends Enum<T>> T getEnum(String key, Class<T> type, T fallback) {
        String name = prefs().getString(key, null);
        try {
            return name == null ? fallback : Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Picks the typed putter from the value's runtime class; anything that is not Boolean, Float
     * or Integer is cast to an enum and saved by name, and null stores no value, so the next read
     * gives the default.
     */
    private static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : ((Enum<?>) value).name());
        }
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure.
        editor.apply();
    }

    public static CameraController.CameraModeType getCameraMode() {
        return getEnum("cameraMode", CameraController.CameraModeType.class, CameraController.CameraModeType.ONE_SINGLE);
    }

    public static FilterType getFilter() {
        return getEnum("filter", FilterType.class, FilterType.NOFILTER);
    }

    public static BorderDrawer.ShapeType getBorderShape() {
        return getEnum("borderShape", BorderDrawer.ShapeType.class, BorderDrawer.ShapeType.RECTANGLE);
    }

    public static boolean isAudioEnabled() {
        return prefs().getBoolean("audioEnabled", false);
    }

    public static float getAspectRatio() {
        // 4/3 until a ratio has been saved.
        return prefs().getFloat("aspectRatio", 4f / 3);
    }

    public static int getCameraFacing() {
        return prefs().getInt("cameraFacing", 0);
    }

    public static boolean isInvertFilter() {
        return prefs().getBoolean("invertFilter", false);
    }

    /**
     * The seconds live under the key "captureMode", the same key saveTimerSeconds writes.
     */
    public static int getTimerSeconds() {
        return prefs().getInt("captureMode", 0);
    }

    public static CameraOverlay.EffectEntry getFisheyeStyle() {
        return getEnum("fisheyeStyle", CameraOverlay.EffectEntry.class, CameraOverlay.EffectEntry.FISHEYE_NORMAL);
    }

    /**
     * Reads the key "audioRecording", the one saveEffectOn writes, not the key of isAudioEnabled.
     */
    public static boolean isEffectOn() {
        return prefs().getBoolean("audioRecording", false);
    }

    public static boolean isBeautyEnabled() {
        return prefs().getBoolean("beautyEnabled", false);
    }

    public static void saveAspectRatio(float ratio) {
        put("aspectRatio", ratio);
    }

    public static void saveAudioEnabled(boolean enabled) {
        put("audioEnabled", enabled);
    }

    public static void saveEffectOn(boolean on) {
        put("audioRecording", on);
    }

    public static void saveBeautyEnabled(boolean enabled) {
        put("beautyEnabled", enabled);
    }

    public static void saveBorderEnabled(boolean enabled) {
        put("borderEnabled", enabled);
    }

    public static void saveBorderShape(BorderDrawer.ShapeType shape) {
        put("borderShape", shape);
    }

    public static void saveCameraFacing(int facing) {
        put("cameraFacing", facing);
    }

    public static void saveCameraMode(CameraController.CameraModeType mode) {
        put("cameraMode", mode);
    }

    public static void saveTimerSeconds(int seconds) {
        put("captureMode", seconds);
    }

    public static void saveFilter(FilterType type) {
        put("filter", type);
    }

    public static void saveFisheyeStyle(CameraOverlay.EffectEntry style) {
        put("fisheyeStyle", style);
    }

    public static void saveInvertFilter(boolean invert) {
        put("invertFilter", invert);
    }

    /**
     * The shot interval of multi-shot layouts, in seconds; read back by CameraSettings.getShotInterval.
     */
    public static void saveShotInterval(float seconds) {
        put("shotInterval", seconds);
    }
}
