package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds TabPageIndicator's tabs, styled by the theme attribute it is given.
 */
public class TabLinearLayout extends LinearLayout {
    public TabLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
    }
}
