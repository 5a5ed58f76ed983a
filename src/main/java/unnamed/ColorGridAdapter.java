/*
 * Shows ColorPalette.COUNT cells, each a swatch filled with ColorPalette.colorAt, and marks as
 * activated the cell whose index equals the TextDrawer's stored colour index. A click sets that
 * colour on the text view, stores the index in the TextDrawer, redraws the text and refreshes the
 * grid so the mark moves.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.camera.koo.kaka.R;

/**
 * A grid of the ColorPalette's colours for a text view: the text's current colour is marked,
 * and a click makes a colour the text's colour.
 */
public class ColorGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private final TextView textView;
    private final TextDrawer textDrawer;

    public ColorGridAdapter(Context context, com.dramevel.instatextview.edit.TextFixedView textView) {
        this.context = context;
        this.textView = textView;
        this.textDrawer = textView.getTextDrawer();
    }

    @Override
    public int getCount() {
        return ColorPalette.COUNT;
    }

    @Override
    public Object getItem(int position) {
        return ColorPalette.colorAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is given; its swatch and activated state are set again
        // below, so it cannot keep an old mark.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.text_color_cell, parent, false);
        cell.findViewById(R.id.text_color_swatch).setBackgroundColor(ColorPalette.colorAt(position));
        cell.setActivated(position == textDrawer.getTextColorIndex());
        return cell;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        textView.setTextColor(ColorPalette.colorAt(position));
        // getView compares the index, not the colour, so the index must be stored for the mark to
        // follow the click.
        textDrawer.setTextColorIndex(position);
        textView.invalidate();
        // Rebinds the visible cells so the previous colour's cell loses its mark.
        notifyDataSetChanged();
    }
}
