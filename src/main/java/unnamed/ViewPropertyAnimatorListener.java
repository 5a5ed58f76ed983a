package unnamed;

import android.view.View;

/**
 * Start, end and cancel callbacks of a ViewPropertyAnimator.
 */
public interface ViewPropertyAnimatorListener {
    void onAnimationStart2(View view);

    void onAnimationEnd2(View view);

    void onAnimationCancel2(View view);
}
