package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.camera.koo.kaka.R;

/**
 * Base of the bar views: inflates the bar into itself and keeps its root and click listener.
 */
public class BaseView extends FrameLayout {
    public interface OnActionClickListener {
        void onActionClick();
    }

    public View rootView;
    public OnActionClickListener listener;

    public BaseView(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.action_bar, this, true);
    }
}
