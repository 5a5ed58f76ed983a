/*
 * Shows Material items, each cast to StickerMaterial, as fixed-size thumbnail cells. A cell shows
 * a title when its item is locked, and an overlay covers every cell except the selected one.
 * getView uses a ViewHolder stored as the view's tag. A newly inflated view is configured once,
 * and its holder is added to holders. When a view is reused, the bitmap its holder recorded is
 * recycled before the view is bound again. setSelectedPosition recycles the bitmaps of all holders
 * and then asks the list to rebind. viewsByPosition and viewsByItem map each position and each
 * item to the last view returned for it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.koo.kaka.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThumbnailAdapter extends ArrayAdapter<Material> {

    private Context context;
    /**
     * -1 means no cell is selected, so every overlay is visible.
     */
    private int selectedPosition = -1;
    private ImageView.ScaleType scaleType;
    /**
     * When null, getView loads each item's own bitmap; otherwise every cell shows this bitmap.
     */
    private Bitmap placeholderBitmap;
    private int thumbnailHeight;
    private int thumbnailWidth;
    private LayoutInflater inflater;
    /**
     * The opacity given to each overlay when its view is first inflated.
     */
    private float alpha;
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();

    /**
     * Entries are overwritten for a repeated key and never removed, so one reused view can appear
     * under several positions or items.
     */
    HashMap<Integer, View> viewsByPosition = new HashMap<Integer, View>();
    HashMap<StickerMaterial, View> viewsByItem = new HashMap<StickerMaterial, View>();

    public ThumbnailAdapter(Context context, Material[] objects) {
        super(context, R.layout.he, objects);
        this.context = context;
        inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 70 by 70, in the units passed to ScreenUtils.dpToPx, until setThumbnailSize changes
        // them.
        thumbnailHeight = 70;
        thumbnailWidth = 70;
        scaleType = ImageView.ScaleType.FIT_CENTER;
        alpha = 1.0f;
    }

    public void recycleHolders() {
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            // Clears each holder but keeps it in holders, so its view can still be reused and
            // recycled again safely.
            holder.titleView.setText("");
            holder.imageView.setImageBitmap(null);
            if (holder.bitmap != null) {
                if (!holder.bitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
            }
            holder.bitmap = null;
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Bitmaps are recycled before the rebind. The rebinds reach the reuse branch, where
        // holder.bitmap is already null.
        recycleHolders();
        notifyDataSetChanged();
    }

    public void setThumbnailSize(int x, int y) {
        this.thumbnailWidth = x;
        this.thumbnailHeight = y;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast fails with ClassCastException for any item that is not a StickerMaterial.
        final StickerMaterial item = (StickerMaterial) getItem(position);
        item.setContext(context);
        ViewHolder holder = null;

        // Scale type, size and alpha are set only here. A reused view keeps the values from its
        // first binding.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.he,
                    parent, false);
            final ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.kj);
            imageView.setScaleType(scaleType);

            View v = convertView.findViewById(R.id.u0);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (p != null) {
                p.height = ScreenUtils.dpToPx(context, thumbnailHeight);
                p.width = ScreenUtils.dpToPx(context, thumbnailWidth);
            }
            // setLayoutParams also runs when p is null.
            v.setLayoutParams(p);

            FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            if (rl != null) {
                rl.width = ScreenUtils.dpToPx(context, thumbnailWidth);
                rl.height = ScreenUtils.dpToPx(context, thumbnailHeight);
            }

            final TextView titleView = (TextView) convertView.findViewById(R.id.mx);
            View overlay = convertView.findViewById(R.id.v0);
            overlay.setAlpha(alpha);

            if (item.isLocked()) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            imageView.setTag(item);
            holder = new ViewHolder();
            holder.imageView = imageView;
            holder.titleView = titleView;
            // holder.bitmap records the bitmap that is recycled when this view is reused or when
            // recycleHolders runs.
            holder.bitmap = item.loadBitmap();
            holder.overlayView = overlay;
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.imageView.setTag(item);
            // The image is cleared before the old bitmap is recycled, so the view never draws a
            // recycled bitmap. For a reused view, holder.bitmap stays null afterwards.
            holder.imageView.setImageBitmap(null);
            if (holder.bitmap != null) {
                if (!holder.bitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
            }
            holder.bitmap = null;
        }

        if (placeholderBitmap == null) {
            holder.imageView.setImageBitmap(item.loadBitmap());
        } else {
            holder.imageView.setImageBitmap(placeholderBitmap);
        }

        // The title shows the item's cache key and is visible only for locked items.
        holder.titleView.setText(item.getCacheKey());
        holder.titleView.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);

        // With selectedPosition 2, cells 0, 1, 3 and later show the overlay, and only cell 2 hides
        // it.
        if (selectedPosition != position) {
            holder.overlayView.setVisibility(View.VISIBLE);
        } else {
            holder.overlayView.setVisibility(View.GONE);
        }

        viewsByPosition.put(position, convertView);
        viewsByItem.put(item, convertView);
        return convertView;
    }


    /**
     * Caches the child views of one cell and the bitmap to recycle. It is filled once per inflated
     * view.
     */
    class ViewHolder {
        public ImageView imageView;
        public Bitmap bitmap;
        public TextView titleView;
        public View overlayView;

        /**
         * The constructor is private, so holders are created only inside ThumbnailAdapter.
         */
        private ViewHolder() {}
    }

}
