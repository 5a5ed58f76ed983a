package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** The picture Uri that a pick or capture result carries. */
public class IntentUriHelper {
    /** The result's data, else the first Uri among its extras, else null. */
    public static Uri getUri(Intent intent) {
        if (intent.getData() != null) {
            return intent.getData();
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        Object stream = extras.get(Intent.EXTRA_STREAM);
        if (stream instanceof Uri) {
            return (Uri) stream;
        }
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof Uri) {
                return (Uri) extras.get(key);
            }
        }
        return null;
    }
}
