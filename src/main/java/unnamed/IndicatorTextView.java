package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of a tab in TabPageIndicator.
 */
public class IndicatorTextView extends TextView {
    public IndicatorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
