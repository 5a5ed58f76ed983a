package unnamed;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }
}
