/*
 * Builds a thumbnail row from FilterManager's materials, each drawn from a 120-pixel-wide copy of
 * the editor's picture filtered through that item. Every tap keeps the selection, the redrawn
 * thumbnails and the listener in step. release must come last: it recycles the thumbnail, which
 * nothing rebuilds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.camera.koo.kaka.R;
import com.dramevel.snap.squarelibs.uiview.HorizontalListView;

/** The filters of FilterManager in a row, each showing the editor's picture through it; a tap chooses one. */
public class FilterBar extends FrameLayout {

    public interface ItemSelectListener {
        void onItemSelected(FilterImageSource source, int pos);
    }

    private ItemSelectListener listener;
    private ThumbnailAdapter adapter;
    private final Material[] items;
    private Bitmap thumb;

    public FilterBar(Context context, int selectedIndex) {
        super(context);
        inflate(context, R.layout.dg, this);
        final FilterManager filters = new FilterManager(context);
        items = new Material[filters.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = filters.getMaterial(i);
        }
        // The context must be a PhotoEditActivity, otherwise this cast throws ClassCastException.
        Bitmap picture = ((PhotoEditActivity) context).resultBitmap;
        if (picture != null) {
            // Width 120 keeps the aspect ratio, so 1200x900 gives 120x90; max keeps a very wide
            // picture at least 1 pixel high, e.g. 4000x20 gives 120*20/4000 = 0, which is raised
            // to 1.
            thumb = Bitmap.createScaledBitmap(picture, 120, Math.max(1, 120 * picture.getHeight() / picture.getWidth()), true);
        }
        adapter = new ThumbnailAdapter(context, items);
        adapter.setSelectedPosition(selectedIndex);
        filterThumbnails();
        HorizontalListView list = (HorizontalListView) findViewById(R.id.i3);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection first, then fresh filtered copies, then notify, so the rebind shows
                // the new state.
                adapter.setSelectedPosition(position);
                filterThumbnails();
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    // Each material must be a FilterImageSource, as filterThumbnails also assumes.
                    listener.onItemSelected((FilterImageSource) filters.getMaterial(position), position);
                }
            }
        });
    }

    /**
     * Each item gets its own filtered copy of the thumbnail as the bitmap it shows, again after every
     * rebind, since ThumbnailAdapter recycles what an item's loadBitmap hands it.
     */
    private void filterThumbnails() {
        // Without a picture the items keep whatever source bitmap they had.
        if (thumb == null) {
            return;
        }
        for (Material m : items) {
            final FilterImageSource item = (FilterImageSource) m;
            item.setSourceBitmap(thumb);
            item.setListener(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    item.setSourceBitmap(bitmap);
                }
            });
        }
    }

    public void setOnSquareUiFilterToolBarViewListener(ItemSelectListener l) {
        listener = l;
    }

    public void release() {
        adapter.recycleHolders();
        if (thumb != null) {
            thumb.recycle();
        }
    }
}
