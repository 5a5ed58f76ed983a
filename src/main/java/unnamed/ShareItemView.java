/*
 * Declares a RelativeLayout subclass that only carries public fields for an item, its label, icon,
 * two counters, a selection flag and an index, with no behavior.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShareItemView extends RelativeLayout {
    public ShareItem item;
    public TextView label;
    public int state;
    public int count;
    public ImageView icon;
    public boolean selected;
    public int index = 0;

    public ShareItemView(Context context) {
        super(context);
    }
}
