package unnamed;

import android.content.Intent;
import android.net.Uri;

/** IntentUriHelper under its other name. */
public class IntentUtils extends IntentUriHelper {
    public static Uri extractUri(Intent intent) {
        return getUri(intent);
    }
}
