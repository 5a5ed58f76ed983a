/*
 * Fades an image view in from fully transparent to opaque over 300 milliseconds.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class ImageFader {
    public static void fadeIn(ImageView view) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
