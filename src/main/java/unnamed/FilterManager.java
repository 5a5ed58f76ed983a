/*
 * Builds a fixed list of 23 locked filter entries in display order and serves them by index; index
 * 0 is the no-filter entry labelled ORI. Each entry gets a cache key, a filter type and a short
 * label through createFilterItem.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜管理器
 * 
 */
public class FilterManager implements MaterialProvider {
	private Context context;
	private List<FilterImageSource> items = new ArrayList<>();

	public FilterManager(Context context) {
		// Assigned before any item is built, since createFilterItem hands this context to every
		// entry.
		this.context = context;
		items.add(createFilterItem("F0", FilterType.NOFILTER,"ORI"));
		items.add(createFilterItem("F1", FilterType.F1,"A1"));
		items.add(createFilterItem("F4", FilterType.F4,"A2"));
		// The cache key is the first argument and is not derived from the filter type, so here key
		// "F7" pairs with type F11, and key "F11" below pairs with F7.
		items.add(createFilterItem("F7", FilterType.F11,"A3"));
		items.add(createFilterItem("F8", FilterType.F8,"A4"));
		items.add(createFilterItem("F9", FilterType.F9,"A5"));
		items.add(createFilterItem("F11", FilterType.F7,"A6"));

		items.add(createFilterItem("F13", FilterType.F13,"B1"));
		items.add(createFilterItem("F15", FilterType.F15,"B2"));
		items.add(createFilterItem("F35", FilterType.F35,"B3"));
		items.add(createFilterItem("F37", FilterType.F37,"B4"));
		items.add(createFilterItem("F39", FilterType.F39,"B5"));
		items.add(createFilterItem("F47", FilterType.F47,"B6"));

		items.add(createFilterItem("F50", FilterType.F50,"C1"));
		items.add(createFilterItem("F52", FilterType.F52,"C2"));
		items.add(createFilterItem("F56", FilterType.F56,"C3"));
		items.add(createFilterItem("F58", FilterType.F58,"C4"));
		items.add(createFilterItem("F62", FilterType.F62,"C5"));
		items.add(createFilterItem("F63", FilterType.F63,"C6"));

		items.add(createFilterItem("F69", FilterType.F69,"D1"));
		items.add(createFilterItem("F74", FilterType.F74,"D2"));
		items.add(createFilterItem("F81", FilterType.F81,"D3"));

		items.add(createFilterItem("F85", FilterType.F85,"D4"));
	}

	@Override
	public Material getMaterial(int index) {
		// An index outside 0 to 22 throws IndexOutOfBoundsException.
		return items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}


	protected FilterImageSource createFilterItem(String name, FilterType type,String label) {
		FilterImageSource item = new FilterImageSource();
		item.setContext(context);
		item.setCacheKey(name);
		item.setLoadType(Material.SourceType.FILTERED);
		item.setFilterType(type);
		item.setLocked(true);
		item.setLabel(label);
		return item;
	}

}
