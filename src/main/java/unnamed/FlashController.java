package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter list of the camera's filter bar: FilterManager's filters, the liked ones first.
 */
public class FlashController extends FilterManager {
    private final List<Material> liked = new ArrayList<>();

    public FlashController(Context context) {
        super(context);
    }

    @Override
    public Material getMaterial(int index) {
        return index < liked.size() ? liked.get(index) : super.getMaterial(index - liked.size());
    }

    @Override
    public int getCount() {
        return liked.size() + super.getCount();
    }

    /**
     * Puts the filter whose cache key is the given name at the head of the list, once.
     */
    public void addFilterName(String name) {
        for (int i = liked.size(); i < getCount(); i++) {
            FilterImageSource item = (FilterImageSource) getMaterial(i);
            if (item.getCacheKey().equals(name)) {
                liked.add(createFilterItem(item.getCacheKey(), item.getFilterType(), item.getLabel()));
                return;
            }
        }
    }
}
