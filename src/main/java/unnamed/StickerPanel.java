/*
 * Builds a vertical panel of a close label, a tab row and a pager of sticker pages, and reports a
 * close or a chosen sticker to a listener. A tap is resolved in two steps: the grid's tag gives
 * its StickerCategory, and that category's shared source gives the sticker. The adapter's item
 * order must therefore match the source's. release hands cleanup to the pager adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.koo.kaka.R;
import com.dramevel.viewpagerindicator.TabPageIndicator;

/** The sticker panel: one page of stickers per category, their tabs and a close button. */
public class StickerPanel extends LinearLayout {

    public interface StickerChooseListener {
        void onClose();

        void onStickerChosen(Material material);
    }

    private StickerChooseListener listener;
    private final StickerPagerAdapter adapter;

    public StickerPanel(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.edit_bar));
        TextView close = new TextView(context);
        close.setText(R.string.edit_close);
        close.setTextColor(Color.WHITE);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, close taps and sticker taps do nothing.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(close);
        ViewPager pager = new ViewPager(context);
        pager.setId(R.id.edit_pager);
        adapter = new StickerPagerAdapter(context);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast fails unless each grid the adapter builds carries its category as its
                // tag.
                StickerSources.StickerCategory category = (StickerSources.StickerCategory) parent.getTag();
                if (listener != null) {
                    listener.onStickerChosen(StickerSources.getSource(context, category).get(position));
                }
            }
        });
        pager.setAdapter(adapter);
        TabPageIndicator tabs = new TabPageIndicator(context);
        tabs.setViewPager(pager);
        addView(tabs);
        // Zero height with weight 1 gives the pager all the height left under the close label and
        // the tabs.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnStickerChooseListener(StickerChooseListener l) {
        listener = l;
    }

    public void release() {
        adapter.recycleAll();
    }
}
