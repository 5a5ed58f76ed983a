package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;

/** Small named values kept in the app's preferences (a name is one preferences file), and output paths. */
public class FileUtils {
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void savePrefs(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static void saveFile(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    /** The value stored under the key, or null when there is none. */
    public static String readPref(Context context, String name, String key) {
        return prefs(context, name).getString(key, null);
    }

    /** The path of a file in a folder of the app's external files, the folder made if missing. */
    public static String createPath(Context context, String folder, String fileName) {
        File dir = new File(context.getExternalFilesDir(null), folder);
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }
}
