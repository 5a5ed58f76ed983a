/*
 * Horizontal toolbar listing every BgPresetManager preset. The constructor stores the starting
 * index, inflates layout dg into this frame and then builds the list, so both the list view lookup
 * and the initial selection depend on that order. A tap looks up the preset at the tapped position
 * and, when a listener is set, reports it and moves the highlight.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.camera.koo.kaka.R;
import com.dramevel.snap.squarelibs.uiview.HorizontalListView;

public class BgToolBarView extends FrameLayout {

    public BgPresetManager presets;
    protected BgAdapter adapter;
    public HorizontalListView listView;
    public Context context;
    private int defaultIndex = 0;

    private void initList() {
        listView = (HorizontalListView) findViewById(R.id.i3);
        presets = new BgPresetManager(getContext());
        listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Position maps straight to the preset index because the adapter is built
                        // from the same presets in the same order.
                        Material mtrl = presets.getMaterial(position);
                        // Without a listener the tap is ignored entirely, including the highlight
                        // change.
                        if (listener != null) {
                            listener.onItemSelected(mtrl, position);
                            HorizontalListView list = listView;
                            adapter.setSelectedIndex(position);
                        }
                    }
                });
        int count = presets.getCount();
        // Copies every preset into an array in provider order, the form the adapter constructor
        // takes.
        Material[] mIconItemsItems = new Material[count];
        for (int i = 0; i < count; ++i) {
            mIconItemsItems[i] = presets.getMaterial(i);
        }
        adapter = null;
        adapter = new BgAdapter(getContext(), mIconItemsItems);
        adapter.setIconSize(75);
        adapter.setSelectedColor(90, 67, 67);
        adapter.setSpacing(75);
        adapter.setTextSize(15);
        adapter.setTextColor(Color.WHITE);
        adapter.setDisabledColor(Color.GRAY);
        adapter.setAnimated(true);
        adapter.setColumns(3);
        adapter.setSelectedIndex(defaultIndex);
        listView.setAdapter(adapter);
    }

    public BgToolBarView(Context context, int index) {
        super(context);
        this.context = context;
        // Set before initView so initList can apply it as the first selected item.
        this.defaultIndex = index;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view, which is what lets findViewById(R.id.i3) find
        // the list.
        inflater.inflate(R.layout.dg, this, true);
        initList();
    }

    /**
     * Null-checked, so calling it twice does not release twice; afterwards adapter stays null.
     */
    public void releaseAdapter() {
        if (adapter != null) {
            adapter.release();
        }
        adapter = null;
    }

    public interface ItemSelectListener {
        /**
         * 背景选择列表项时的响应
         *
         * @param mtrl     所选项对应的背景资源
         * @param position 所选项对应的列表位置
         */
        public void onItemSelected(Material mtrl, int position);
    }

    public ItemSelectListener listener;

    public void setOnSquareUiBackgroundToolBarViewListener(
            ItemSelectListener l) {
        this.listener = l;
    }
}
