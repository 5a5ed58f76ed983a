/*
 * Keeps a scrolling row of tab views in step with a ViewPager. setViewPager installs this
 * indicator as the pager's page-change listener and builds one TabView per page, with its title
 * and, if the adapter supplies one, an icon. A tab click moves the pager. A page selection in the
 * pager marks the matching tab and scrolls it to the centre through a posted runnable. Other page
 * events are passed on to an optional outer listener. onMeasure sets the shared maxTabWidth, which
 * each TabView reads to cap its own width. setViewPager must be called before populateTabs or
 * setCurrentItem.
 */
package com.dramevel.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.camera.koo.kaka.R;

import unnamed.IndicatorTextView;
import unnamed.IconPagerAdapter;
import unnamed.PageIndicator;
import unnamed.TabLinearLayout;
import unnamed.StringLookup;

/**
 * Horizontally scrolling row of tabs, one per page of the bound ViewPager.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Stands in for a null page title from the adapter.
     */
    private static final CharSequence EMPTY_TITLE = "";

    private final TabLinearLayout tabLayout;

    public ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public int maxTabWidth;
    private int selectedTabIndex;

    public Runnable tabSelector;

    /**
     * The pager is always told to move, and the reselect listener fires only when the clicked tab
     * was already current.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            TabPageIndicator.TabView tabView = (TabPageIndicator.TabView) view;
            final int oldSelected = viewPager.getCurrentItem();
            final int newSelected = tabView.getTabIndex();
            viewPager.setCurrentItem(newSelected);
            if (oldSelected == newSelected && tabReselectedListener != null) {
                tabReselectedListener.onTabReselected(newSelected);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        // Receives the same style attribute that each TabView passes to its constructor.
        tabLayout = new TabLinearLayout(context, R.attr.kx);
        // Wrap-content width lets the row grow past the view and scroll.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Any pending selector is cancelled so only the latest target is scrolled to. Posting defers
     * the scroll until the child has been laid out. For example, with child left 500, child width
     * 100 and view width 400, it scrolls to 500 - 150 = 350, which centres the child.
     */
    private void scrollToChild(final int tabIndex) {
        final View child = tabLayout.getChildAt(tabIndex);
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            public void run() {
                smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
                // Cleared after running so onAttachedToWindow does not post it again.
                tabSelector = null;
            }
        };
        post(tabSelector);
    }

    private void addTab(int index, CharSequence text, int iconResId) {
        final TabView tabView = new TabView(getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);

        // A resource id of 0 means no icon.
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }

        // Zero width with weight 1 gives the tabs equal shares of any space when the row is
        // stretched to fill the viewport.
        tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    /**
     * Rebuilds every tab from the current adapter and needs viewPager to be set.
     */
    public void populateTabs() {
        tabLayout.removeAllViews();

        PagerAdapter adapter = viewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }
        final int count = adapter.getCount();
        for (int i = 0; i < count; i ++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int iconResId = 0;
            if (iconAdapter != null) {
                iconResId = iconAdapter.getIconResId(i);
            }
            addTab(i, title, iconResId);
        }
        // Keeps the selection within the new page count. For example, selection 5 with 3 pages
        // becomes 2, and with 0 pages it becomes -1, so no tab is marked.
        if (selectedTabIndex >= count) {
            selectedTabIndex = count - 1;
        }
        setCurrentItem(selectedTabIndex);
        // Makes sure the new children are measured and laid out.
        requestLayout();

    }

    @Override
    public void onPageSelected(final int arg0) {
        // Updates the tab selection before forwarding the event.
        setCurrentItem(arg0);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(arg0);
        }
    }

    @Override
    public void onPageScrolled(final int arg0, float arg1, int arg2) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A selector removed on detach still needs to run once the view is back in a window.
        if (tabSelector != null) {
            // Re-post the selector we saved
            post(tabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int newMaxTabWidth = 0;
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabLayout.getChildCount();
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {

                newMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                // Assigned before the first measure so the TabViews see the cap during it.
                maxTabWidth = newMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;

                final int oldWidth = getMeasuredWidth();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                final int newWidth = getMeasuredWidth();

                if (lockedExpanded && oldWidth != newWidth) {
                    // Recenter the tab display if we're at a new (scrollable) size.
                    setCurrentItem(selectedTabIndex);
                    return;
                }
            }
        } else {
            newMaxTabWidth = -1;
        }
        maxTabWidth = newMaxTabWidth;

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A width change under EXACTLY re-centres the selected tab through setCurrentItem.
        if (lockedExpanded && oldWidth != getMeasuredWidth()) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(selectedTabIndex);
        }
    }

    /**
     * Throws if no pager is set. It marks only the tab at item as selected, scrolls to that tab,
     * and moves the pager.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException(StringLookup.lookup(""));
        }
        selectedTabIndex = item;
        viewPager.setCurrentItem(item);

        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i ++) {
            final View child = tabLayout.getChildAt(i);
            final boolean isSelected = i == item;
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToChild(item);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public static interface OnTabReselectedListener {
        public void onTabReselected(int position);
    }

    public OnTabReselectedListener tabReselectedListener;

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Setting the same pager again is a no-op and does not rebuild the tabs.
        if (this.viewPager == viewPager) {
            return;
        }
        if (this.viewPager != null) {
            // Detaches the old pager so it no longer reports to this indicator.
            this.viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            // Throws before any state changes if the pager has no adapter.
            throw new IllegalStateException(StringLookup.lookup(""));
        }
        this.viewPager = viewPager;
        // This replaces any listener already set on the pager, so outer listeners must be passed
        // through setOnPageChangeListener here.
        viewPager.setOnPageChangeListener(this);
        populateTabs();
    }

    /**
     * A tab label that stores its page index, set by addTab, and caps its own measured width using
     * the enclosing indicator's maxTabWidth.
     */
    class TabView extends IndicatorTextView {
        public int tabIndex;

        public TabView(Context context) {
            super(context, null, R.attr.kx);
        }

        public int getTabIndex() {
            return tabIndex;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A cap of zero or below, such as the -1 set for few tabs, skips the second measure.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Re-measure if we went beyond our maximum size.
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.UNSPECIFIED),
                        heightMeasureSpec);
            }
        }
    }
}
