package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.camera.koo.kaka.R;
import com.dramevel.snap.squarelibs.uiview.HorizontalListView;

/** The filters of FilterManager in a row; a tap chooses one. */
public class FilterBar extends FrameLayout {

    public interface ItemSelectListener {
        void onItemSelected(FilterImageSource source, int pos);
    }

    private ItemSelectListener listener;
    private ThumbnailAdapter adapter;

    public FilterBar(Context context, int selectedIndex) {
        super(context);
        inflate(context, R.layout.dg, this);
        final FilterManager filters = new FilterManager(context);
        Material[] items = new Material[filters.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = filters.getMaterial(i);
        }
        adapter = new ThumbnailAdapter(context, items);
        adapter.setSelectedPosition(selectedIndex);
        HorizontalListView list = (HorizontalListView) findViewById(R.id.i3);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                if (listener != null) {
                    listener.onItemSelected((FilterImageSource) filters.getMaterial(position), position);
                }
            }
        });
    }

    public void setOnSquareUiFilterToolBarViewListener(ItemSelectListener l) {
        listener = l;
    }

    public void release() {
        adapter.recycleHolders();
    }
}
