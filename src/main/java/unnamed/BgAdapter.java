/*
 * Builds a fresh cell for each position from an array of Material: a colour swatch for
 * ColorMaterial, a gradient for BgGradientItem, else the material's own bitmap, with the label
 * beneath. Settings made through the setters take effect on the next getView, and setSelectedIndex
 * also redraws so the highlight follows the choice. Bitmaps loaded for cells are collected so
 * release() can recycle them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell per material: a colour swatch, a gradient or the material's icon, with its label; the
 * selected cell is highlighted.
 */
public class BgAdapter extends BaseAdapter {
    private final Context context;
    private final Material[] items;
    /**
     * Bitmaps decoded by getView that release() recycles; bitmaps of FILTERED materials are left
     * out of this list.
     */
    private final List<Bitmap> icons = new ArrayList<>();
    /**
     * Cell width in dp; getView uses the larger of this and spacing.
     */
    private int iconSize = 60;
    private int selectedColor = Color.DKGRAY;
    private int spacing;
    private int textSize = 12;
    private int textColor = Color.WHITE;
    /**
     * Index of the highlighted cell; the start value -1 matches no position, so no cell is
     * highlighted until one is chosen.
     */
    private int selectedIndex = -1;

    public BgAdapter(Context context, Material[] items) {
        this.context = context;
        this.items = items;
    }

    public void setIconSize(int dp) {
        iconSize = dp;
    }

    public void setSelectedColor(int r, int g, int b) {
        selectedColor = Color.rgb(r, g, b);
    }

    public void setSpacing(int dp) {
        spacing = dp;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setDisabledColor(int color) {
    }

    public void setAnimated(boolean animated) {
    }

    public void setColumns(int columns) {
    }

    /**
     * Redraws at once so the old cell loses its highlight and the new one gains it.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Recycles every collected bitmap; a recycled bitmap can no longer be drawn, so call this only
     * once the cells that show them are gone.
     */
    public void release() {
        for (Bitmap b : icons) {
            b.recycle();
        }
        icons.clear();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Converts dp to pixels: with iconSize 60, spacing 0 and a density of 2, px is 120, so the
        // cell is 120 px wide and the icon below is 80 px square.
        Material m = items[position];
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.max(iconSize, spacing),
                context.getResources().getDisplayMetrics());
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new ViewGroup.LayoutParams(px, ViewGroup.LayoutParams.MATCH_PARENT));
        cell.setBackgroundColor(position == selectedIndex ? selectedColor : Color.TRANSPARENT);
        ImageView icon = new ImageView(context);
        if (m instanceof ColorMaterial) {
            icon.setImageDrawable(new ColorDrawable(((ColorMaterial) m).getColor()));
        } else if (m instanceof BgGradientItem) {
            icon.setImageDrawable(((BgGradientItem) m).createDrawable());
        } else {
            // Only a non-null bitmap of a non-FILTERED material is recorded for release; a null
            // load leaves the icon empty.
            Bitmap b = m.loadBitmap();
            if (b != null && m.getLoadType() != Material.SourceType.FILTERED) {
                icons.add(b);
            }
            icon.setImageBitmap(b);
        }
        int side = px * 2 / 3;
        cell.addView(icon, new LinearLayout.LayoutParams(side, side));
        TextView label = new TextView(context);
        label.setText(m.getLabel());
        label.setTextSize(textSize);
        label.setTextColor(textColor);
        label.setGravity(Gravity.CENTER);
        cell.addView(label);
        return cell;
    }
}
