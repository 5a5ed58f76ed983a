package unnamed;

import android.content.Context;

/** Stand-in for the banner ad service: a load finds no ad, so the listener is never called. */
public class BannerAdLoader {
    public BannerAdLoader(Context context, AdPlacement placement, String unitId, AdBannerView view) {
    }

    public void setLoadListener(LoadListener listener) {
    }

    public void load() {
    }

    public interface LoadListener {
        void onLoaded();
    }
}
