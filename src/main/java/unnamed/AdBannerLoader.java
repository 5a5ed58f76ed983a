package unnamed;

import android.content.Context;

/** Stand-in for the banner ad service: a load finds no ad. */
public class AdBannerLoader {
    public AdBannerLoader(Context context, AdType type, String unitId, AdBannerView view) {
    }

    public void load() {
    }
}
