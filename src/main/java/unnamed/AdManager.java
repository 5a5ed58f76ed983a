package unnamed;

import android.app.Activity;

/** Stand-in for the interstitial ad controller: loads and shows nothing. */
public class AdManager {
    public void loadAd(String unitId) {
    }

    public void preloadAd() {
    }

    public void showAd(Activity activity) {
    }

    public void hideAd(Activity activity) {
    }
}
