package unnamed;

/**
 * A pager adapter whose pages have icons; TabPageIndicator puts them on its tabs.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);
}
