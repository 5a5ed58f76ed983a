/*
 * Gathers resource ids from the app's R class into nested groups (layouts, view ids, strings,
 * attributes) and offers a factory for ad request builders, so screens refer to them through these
 * names.
 */
package unnamed;

import com.camera.koo.kaka.R;
import com.google.android.gms.ads.AdRequest;

/** Resources of the ad pages under the names their screens use. */
public class Constants {
    public static class Layouts {
        public static final int loading = R.layout.loading;
        public static final int web = R.layout.web;
    }

    public static class Ids {
        public static final int rotateLoading = R.id.rotate_loading;
        public static final int webView = R.id.web_view;
    }

    public static class ViewIds {
        public static final int LAUNCH_BUTTON = R.id.launch_button;
        public static final int SNOW_VIEW = R.id.snow_view;
    }

    /**
     * Both hold string resource ids, not the texts themselves; callers resolve them with
     * getString.
     */
    public static class Strings {
        public static final int admobUnitId = R.string.admob_unit_id;
        public static final int facebookPlacementId = R.string.facebook_placement_id;
    }

    /** RotateLoading's attributes, in the order it reads them. */
    public static class Attrs {
        public static final int loadingColor = R.attr.loading_color;
        public static final int loadingSpeed = R.attr.loading_speed;
        public static final int loadingWidth = R.attr.loading_width;
        public static final int shadowOffset = R.attr.shadow_offset;
    }

    public static class Ads {
        /**
         * Makes a new builder on each call, so one caller's additions never reach another request.
         */
        public static AdRequest.Builder requestBuilder() {
            return new AdRequest.Builder();
        }
    }
}
