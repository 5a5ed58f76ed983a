package unnamed;

import android.content.Context;

/** The cross-promotion stand-in under its other name. */
public class PromoLoader extends PromoBinder {
    public PromoLoader(Context context, String id) {
        super(context, id);
    }
}
