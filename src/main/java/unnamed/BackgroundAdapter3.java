package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camera.koo.kaka.R;
import com.dramevel.instatextview.edit.TextFixedView3;

/**
 * Entry 0 of backgroundIds is the clearing choice; the rest are colors applied to a TextFixedView3
 * as a solid bitmap background.
 */
public class BackgroundAdapter3 extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private TextFixedView3 textView;
    /**
     * Entry 0 is a drawable used as the clearing choice. Every later entry must be a color
     * resource, since onItemClick reads it with getColor.
     */
    private int[] backgroundIds = new int[]{R.drawable.sa, R.color.fp, R.color.fo, R.color.fn, R.color.fm, R.color.fl, R.color.fk, R.color.fj, R.color.fx, R.color.fw, R.color.fv, R.color.fu, R.color.ft, R.color.fs, R.color.fr, R.color.fq, R.color.fi};

    public BackgroundAdapter3(Context context, TextFixedView3 textView) {
        this.context = context;
        this.textView = textView;
    }

    public int getCount() {
        return this.backgroundIds.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A new cell is inflated only when none is recycled; the holder stored in the tag caches
        // the image view for reuse.
        if (convertView == null) {
            LinearLayout gridcolor = (LinearLayout)((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.e_, (ViewGroup)null);
            imageView = (ImageView)gridcolor.findViewById(R.id.x7);
            BackgroundAdapter3.BackgroundViewHolder3 viewHolder = new BackgroundAdapter3.BackgroundViewHolder3();
            viewHolder.imageView = imageView;
            gridcolor.setTag(viewHolder);
            convertView = gridcolor;
        } else {
            imageView = ((BackgroundAdapter3.BackgroundViewHolder3)convertView.getTag()).imageView;
        }

        imageView.setImageResource(this.backgroundIds[position]);
        return convertView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 only removes the background.
        if (position == 0) {
            this.textView.clearBackground();
        } else {
            this.textView.clearBackground();
            // Fills a bitmap, sized by two dimension resources, with the chosen color. RGB_565
            // keeps no alpha channel and uses two bytes per pixel.
            Bitmap bg = Bitmap.createBitmap((int)this.context.getResources().getDimension(R.dimen.dq), (int)this.context.getResources().getDimension(R.dimen.dp), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bg);
            canvas.drawColor(this.context.getResources().getColor(this.backgroundIds[position]));
            BitmapDrawable bgDrawable = new BitmapDrawable(this.context.getResources(), bg);
            this.textView.setBackgroundDrawers(new BackgroundDrawers.BackgroundDrawer(this.textView.getTextDrawer(), bgDrawable, new Rect(-15, -10, 15, 10)), null, null, null, null);
        }

        // Both branches end with a redraw, so the change shows at once.
        this.textView.invalidate();
    }

    static class BackgroundViewHolder3 {
        public ImageView imageView;

        private BackgroundViewHolder3() {
        }
    }
}
