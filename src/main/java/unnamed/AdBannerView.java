package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for a banner ad view: stays empty, as no ad is loaded. */
public class AdBannerView extends FrameLayout {
    public AdBannerView(Context context, int layout, int smallLayout) {
        super(context);
    }
}
