package unnamed;

import android.content.Context;
import android.view.View;

/** Stand-in for the cross-promotion service: there is no promotion to show, so the view is left as it is. */
public class PromoBinder {
    public PromoBinder(Context context, String id) {
    }

    public void bind(View view) {
    }
}
