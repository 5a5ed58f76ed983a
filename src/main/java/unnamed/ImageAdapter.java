/*
 * Backs an Android list or grid with one tappable thumbnail per FilterItem. Each bitmap is loaded
 * from the item's asset path through BitmapLoader. A touch tints the image while pressed, and
 * lifting the finger reports the position to the OnImageClickListener. Every getView call adds its
 * ImageView to imageViews so that recycleAll can later free the bitmaps shown. That list grows on
 * every bind, including when a reused view is bound again. Thumbnail width and height come from
 * setThumbnailSize, and 0 means the default of 100 dp.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camera.koo.kaka.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    public interface OnImageClickListener {
        void onItemClick(int position);
    }

    public Context context;
    private List<FilterItem> items = new ArrayList<FilterItem>();
    private int thumbnailWidth = 0;
    private int thumbnailHeight = 0;
    public OnImageClickListener listener;
    private List<ImageView> imageViews = new ArrayList<ImageView>();

    public ImageAdapter(Context context, List<FilterItem> items) {
        this.context = context;
        this.items = items;
    }

    private void recycleImage(ImageView image) {
        if (image != null) {
            // getView sets images with setImageBitmap, which wraps them in a BitmapDrawable, so
            // this cast matches the views bound here.
            BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
            if (drawable != null) {
                image.setBackgroundResource(0);
                drawable.setCallback(null);
                Bitmap bitmap = drawable.getBitmap();
                // The bitmap is detached from the view before it is recycled, so the view cannot
                // draw a recycled bitmap.
                image.setImageBitmap(null);
                if (bitmap != null) {
                    // imageViews can hold the same view more than once, so this check avoids
                    // recycling a bitmap that was already recycled.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    public void recycleAll() {
        if (imageViews != null && imageViews.size() > 0) {
            for (int i = 0; i < imageViews.size(); i++) {
                if (imageViews.get(i) != null) {
                    recycleImage(imageViews.get(i));
                }
            }
        }
    }

    public void setThumbnailSize(int width, int height) {
        this.thumbnailWidth = width;
        this.thumbnailHeight = height;
    }

    public void setListener(OnImageClickListener onImageClickListener) {
        this.listener = onImageClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(context);
            v = li.inflate(R.layout.bw, null);
        } else {
            v = convertView;
        }

        View item = v.findViewById(R.id.u0);
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) item.getLayoutParams();
        // The cast requires u0's parent to be a LinearLayout. The null check covers a view that
        // has no layout params.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;

        if (p != null) {
            // A size of 0 falls back to 100 dp; otherwise the stored value is converted, for
            // example dpToPx(context, 80) for a width of 80.
            p.width = (thumbnailWidth == 0) ? ScreenUtils.dpToPx(context, 100) : ScreenUtils.dpToPx(context, thumbnailWidth);
            p.height = (thumbnailHeight == 0) ? ScreenUtils.dpToPx(context, 100) : ScreenUtils.dpToPx(context, thumbnailHeight);
            item.setLayoutParams(p);
        }

        final ImageView imageView = (ImageView) v.findViewById(R.id.l0);
        // The bitmap is loaded again on every bind, reused views included. The bitmap the view
        // showed before is not recycled here.
        Bitmap bitmap = BitmapLoader.load(items.get(position).getAssetPath());
        imageView.setImageBitmap(bitmap);

        // A new listener is installed on every bind, so the position it captures always matches
        // the item currently in the view.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    imageView.setColorFilter(context.getResources().getColor(R.color.by));
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    imageView.setColorFilter(Color.WHITE);
                    // The listener must be set before the first tap lifts, because it is called
                    // without a null check.
                    listener.onItemClick(position);
                }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    imageView.setColorFilter(Color.WHITE);
                }
                // Returning false lets the view's own touch handling run as well.
                return false;
            }
        });

        imageViews.add(imageView);

        return v;
    }


}
