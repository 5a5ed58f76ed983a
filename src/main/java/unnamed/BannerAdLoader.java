package unnamed;

import android.content.Context;

/** Stand-in for the banner ad service: a load finds no ad, so the listener is never called. */
public class BannerAdLoader {
    private LoadListener loadListener;

    public BannerAdLoader(Context context, AdPlacement placement, String unitId, AdBannerView view) {
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void load() {
    }

    public interface LoadListener {
        void onLoaded();
    }
}
