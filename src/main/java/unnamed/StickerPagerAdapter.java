/*
 * Supplies a pager with one page per sticker category except STICKERALL. Each page is a GridView
 * built up front in the constructor and bound to its own StickerAdapter. instantiateItem attaches
 * the prebuilt grid for a position. destroyItem frees that grid's cell bitmaps and detaches it,
 * keeping the grid for later reuse. The same grid objects serve every call.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.camera.koo.kaka.R;

import java.util.ArrayList;
import java.util.List;

public class StickerPagerAdapter extends PagerAdapter {
	private Context context;
	/**
	 * Index is the page position, in StickerCategory.values() order with STICKERALL skipped.
	 */
	private List<GridView> gridViews = new ArrayList<GridView>();

	public StickerPagerAdapter(Context context) {
		this.context = context;
		for (StickerSources.StickerCategory indx : StickerSources.StickerCategory
				.values()) {
			if (indx != StickerSources.StickerCategory.STICKERALL) {
				GridView view = (GridView) LayoutInflater.from(this.context)
						.inflate(R.layout.dr, null, false);
				// The tag carries the category, so a shared click listener can tell which grid was
				// tapped.
				view.setTag(indx);
				StickerAdapter adapter = new StickerAdapter(this.context);
				adapter.setType(indx);
				view.setAdapter(adapter);
				gridViews.add(view);
			}
		}
	}

	/**
	 * Frees the bitmaps of every grid, including one that is still on screen.
	 */
	public void recycleAll() {
		for (GridView gridView : gridViews) {
			if (gridView != null) {
				StickerAdapter adapter = (StickerAdapter) gridView.getAdapter();
				if (adapter != null) {
					adapter.recycleHolders();
				}
			}
		}
	}

	@Override
	public int getCount() {
		if (gridViews != null && gridViews.size() >= 0) {
			return gridViews.size();
		}
		return 0;
	}

	/**
	 * Tabs are numbered by category.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// Page position 0 is titled "1".
		return String.valueOf(position + 1);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The grid itself is returned as the page key, which isViewFromObject matches by identity.
		container.addView(gridViews.get(position));
		return gridViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Bitmaps are freed before removal, but the grid stays in gridViews and is re-added by a
		// later instantiateItem.
		GridView view = gridViews.get(position);
		if (view != null) {
			StickerAdapter adapter = (StickerAdapter) view.getAdapter();
			if (adapter != null) {
				adapter.recycleHolders();
			}
		}
		container.removeView(view);
	}

	/**
	 * Applies to the grids built in the constructor; all of them share the one listener.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		for (GridView gridView : gridViews) {
			gridView.setOnItemClickListener(listener);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
