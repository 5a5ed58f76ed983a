package unnamed;

import android.support.v4.view.PagerAdapter;

/** The pager adapter that the sticker pages extend. */
public abstract class gridVisible extends PagerAdapter {
}
