package unnamed;

import android.view.View;

/**
 * Frame callback of a ViewPropertyAnimator.
 */
public interface ViewPropertyAnimatorUpdateListener {
    void onAnimationUpdate(View view);
}
