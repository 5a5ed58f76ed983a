package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The backgrounds that a text view draws behind its text.
 */
public class BackgroundDrawers {
    /** A drawable drawn around the text of one TextDrawer, widened by the padding's edges. */
    public static class BackgroundDrawer {
        private final TextDrawer textDrawer;
        private final Drawable drawable;
        private final Rect padding;

        public BackgroundDrawer(TextDrawer textDrawer, Drawable drawable, Rect padding) {
            this.textDrawer = textDrawer;
            this.drawable = drawable;
            this.padding = padding;
        }

        void draw(Canvas canvas) {
            Rect text = textDrawer.bounds;
            drawable.setBounds(text.left + padding.left, text.top + padding.top,
                    text.right + padding.right, text.bottom + padding.bottom);
            drawable.draw(canvas);
        }
    }
}
