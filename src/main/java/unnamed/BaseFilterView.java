/*
 * Frame view that holds a horizontal filter list and the listener for a chosen filter, both
 * protected for subclasses. Item clicks do nothing at this level, so the listener is called only
 * if a subclass's code calls it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dramevel.snap.squarelibs.uiview.HorizontalListView;

/**
 * Base of the filter bars: a horizontal list of filters that reports the chosen one.
 */
public class BaseFilterView extends FrameLayout implements AdapterView.OnItemClickListener {
    protected HorizontalListView filterListView;
    protected MaterialCallback onFilterSelectedListener;

    public BaseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFilterSelectedListener(MaterialCallback listener) {
        this.onFilterSelectedListener = listener;
    }

    /**
     * Empty here, so a click selects nothing unless a subclass overrides this method.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
