/*
 * Builds five StickerMaterials from fixed keys, each loading the asset "frame/<key>.png". Shows
 * them in a thumbnail row starting at the given selection and reports a tap as the tapped material
 * and its index.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.camera.koo.kaka.R;
import com.dramevel.snap.squarelibs.uiview.HorizontalListView;

/** Frames and edge effects in a row, each with its picture; index 1 is the shadow the editor starts with. */
public class FrameBar extends FrameLayout {

    public interface ItemSelectListener {
        void onItemSelected(Material material, int pos);
    }

    /**
     * Array order is list order, so inserting a key shifts every index after it, including the
     * shadow at 1.
     */
    private static final String[] KEYS = {"frame_1", "border_shadow", "border_feather", "border_overlay", "frame_2"};
    private ItemSelectListener listener;
    private final ThumbnailAdapter adapter;

    public FrameBar(Context context, int selectedIndex) {
        super(context);
        inflate(context, R.layout.dg, this);
        final Material[] items = new Material[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            StickerMaterial item = new StickerMaterial();
            item.setContext(context);
            item.setCacheKey(KEYS[i]);
            item.setLoadType(Material.SourceType.ASSERT);
            // E.g. the key "border_shadow" gives the path "frame/border_shadow.png".
            item.setAssetPath("frame/" + KEYS[i] + ".png");
            items[i] = item;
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
                    // Reports the same Material objects the adapter shows, by position in KEYS.
                    listener.onItemSelected(items[position], position);
                }
            }
        });
    }

    public void setOnSquareUiFrameToolBarViewListener(ItemSelectListener l) {
        listener = l;
    }

    public void release() {
        // Only the adapter's holders are released; this bar keeps no thumbnail bitmap of its own.
        adapter.recycleHolders();
    }
}
