package unnamed;

import android.support.v4.view.ViewPager;

/**
 * An indicator of a ViewPager's pages that follows its page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager viewPager);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
