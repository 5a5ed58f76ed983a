package unnamed;

import android.content.Context;

/** The sticker panel under the name and callback the square editor uses. */
public class StickerChooserView extends StickerPanel {

    public interface StickerChooseListener {
        void onClose();

        void onChoose(Material material);
    }

    public StickerChooserView(Context context) {
        super(context);
    }

    public void setOnStickerChooseListener(final StickerChooseListener l) {
        super.setOnStickerChooseListener(new StickerPanel.StickerChooseListener() {
            @Override
            public void onClose() {
                l.onClose();
            }

            @Override
            public void onStickerChosen(Material material) {
                l.onChoose(material);
            }
        });
    }

    public void dismiss() {
        release();
    }
}
