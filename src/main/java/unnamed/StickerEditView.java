package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dramevel.instatextview.textview.ShowTextStickerView;
import com.dramevel.snap.squarelibs.widget.label.ISShowTextStickerView;

/** The sticker editing layer over the square canvas. */
public class StickerEditView extends FrameLayout {
    private final ISShowTextStickerView showTextView;

    public StickerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTextView = new ISShowTextStickerView(context, null);
        addView(showTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ShowTextStickerView getShowTextView() {
        return showTextView;
    }

    public void clear() {
        showTextView.clearSticker();
    }

    /** No editor of its own is ever open, so the back key goes on to the screen. */
    public boolean handleBackPress() {
        return false;
    }
}
