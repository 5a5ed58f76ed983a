package unnamed;

import android.content.Context;

/**
 * Thumbnails of a filter bar; the liked filters come first in the list.
 */
public class FilterListAdapter extends ThumbnailAdapter {
    private final int likeCount;

    public FilterListAdapter(Context context, FilterImageSource[] items, int barHeight, String likeText, int likeCount) {
        super(context, items);
        this.likeCount = likeCount;
        if (barHeight > 0) {
            int size = (int) (barHeight / context.getResources().getDisplayMetrics().density);
            setThumbnailSize(size, size);
        }
    }

    /**
     * Selects the liked filter at the given position of the liked ones.
     */
    public void setLikeSelectedPosition(int position) {
        if (position < likeCount) {
            setSelectedPosition(position);
        }
    }
}
