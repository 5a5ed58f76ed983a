package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the banner ad service: a load finds no ad, the container stays empty. */
public class SquareBannerLoader {
    public SquareBannerLoader(Context context, String unitId, FrameLayout container) {
    }

    public void load() {
    }
}
