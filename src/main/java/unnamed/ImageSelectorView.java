/*
 * Shows the materials of a BgImageManager in a horizontal list and passes a tapped one to a
 * listener. setBgImageManager copies each material into an array for a new BgAdapter. A tap
 * fetches the material from the manager again by its position, so the list and the manager must
 * keep the same order. The listener is read only at tap time, so it may be set before or after the
 * manager.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.camera.koo.kaka.R;
import com.dramevel.snap.squarelibs.uiview.HorizontalListView;

/** A row of the background images of one group; a tap chooses one. */
public class ImageSelectorView extends FrameLayout {

    public interface ImageSelectorListener {
        void onCancel();

        void onImageSelected(Material material);
    }

    private ImageSelectorListener listener;
    private BgAdapter adapter;
    private final HorizontalListView list;

    public ImageSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.dg, this);
        list = (HorizontalListView) findViewById(R.id.i3);
    }

    public void setBgImageManager(final BgImageManager manager) {
        Material[] items = new Material[manager.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = manager.getMaterial(i);
        }
        adapter = new BgAdapter(getContext(), items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are dropped.
                if (listener != null) {
                    listener.onImageSelected(manager.getMaterial(position));
                }
            }
        });
    }

    public void setOnSquareImageBgSelectorListener(ImageSelectorListener l) {
        listener = l;
    }

    public void release() {
        if (adapter != null) {
            adapter.release();
        }
    }
}
