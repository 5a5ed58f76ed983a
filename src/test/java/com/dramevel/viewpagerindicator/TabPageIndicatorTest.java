/*
 * Checks how TabPageIndicator works with a ViewPager. The indicator keeps one tab view per page in
 * its first child; clicking a tab moves the pager, moving the pager moves the selection, and a
 * click on the current tab goes to a reselect listener. Measuring caps each tab's width, and the
 * icon that the adapter gives for a page shows on its tab. Pages is a minimal adapter that
 * supplies titles and icons, and indicatorFor wires it up.
 */
package com.dramevel.viewpagerindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.koo.kaka.R;
import com.dramevel.snap.snappic.activity.FxSquareMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IconPagerAdapter;
import unnamed.StickerPanel;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives one title per page; only page 0 has an icon, and 0 means no icon for the rest.
     */
    static class Pages extends PagerAdapter implements IconPagerAdapter {
        final String[] titles;

        Pages(String... titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getIconResId(int index) {
            return index == 0 ? R.drawable.da : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Gives the pager a Pages adapter with these titles before attaching a fresh indicator, so the
     * tabs are built from them.
     */
    private TabPageIndicator indicatorFor(ViewPager pager, String... titles) {
        pager.setAdapter(new Pages(titles));
        TabPageIndicator indicator = new TabPageIndicator(context);
        indicator.setViewPager(pager);
        return indicator;
    }

    @Test
    public void stickerPanelTabsFollowItsPagerBothWaysAndShowWhichIsSelected() {
        // The panel's activity is only constructed, not created; the panel's child 1 is the
        // indicator, whose child 0 holds the tabs.
        StickerPanel panel = new StickerPanel(Robolectric.buildActivity(FxSquareMainActivity.class).get());
        ViewPager pager = panel.findViewById(R.id.edit_pager);
        ViewGroup tabs = (ViewGroup) ((TabPageIndicator) panel.getChildAt(1)).getChildAt(0);
        assertEquals(pager.getAdapter().getCount(), tabs.getChildCount());
        // The tab count matches the page count, and the second tab reads "2".
        assertEquals("2", ((TextView) tabs.getChildAt(1)).getText().toString());

        // A tab click moves the pager to that page and selects the tab.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        // Moving the pager moves the selection to tab 1 alone; the selected tab gets white text
        // and a background colour unlike the unselected tab's.
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(2).isSelected());
        assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertNotEquals(((ColorDrawable) tabs.getChildAt(1).getBackground().getCurrent()).getColor(),
                ((ColorDrawable) tabs.getChildAt(2).getBackground().getCurrent()).getColor());
    }

    @Test
    public void twoTabsAreEachCappedAtHalfTheWidthShowIconsAndReportReselection() {
        TabPageIndicator indicator = indicatorFor(new ViewPager(context), "A", "B");
        for (int pass = 0; pass < 2; pass++) {
            // the second pass keeps its width, so it does not end in re-centring
            indicator.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
            // With 400 px across two tabs, each tab is capped at 200, half the width.
            assertEquals(200, indicator.maxTabWidth);
        }
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        // The first tab shows page 0's icon as its left compound drawable.
        assertNotNull(((TextView) tabs.getChildAt(0)).getCompoundDrawables()[0]);

        // A one-element array lets the anonymous listener report the position back.
        final int[] reselected = {-1};
        indicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                reselected[0] = position;
            }
        });
        // Tab 0 is already current, so the click is a reselection and reports position 0.
        tabs.getChildAt(0).performClick();
        assertEquals(0, reselected[0]);
    }
}
