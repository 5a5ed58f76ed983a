/*
 * Panel that turns a tapped background option into a listener callback. onItemClick dispatches by
 * position: 0 reports cancel, 1 and 2 open colour and gradient dialogs, and 3 to 6 open an image
 * selector inside container with a different BgImageManager type code. Each dialog is built on
 * first use and reused afterwards, reset each time it reopens. The overridden setBackgroundColor
 * only records the colour, which the colour dialog starts from. Image choices are copied into a
 * fresh StickerMaterial before being passed on.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.camera.koo.kaka.R;
import com.dramevel.snap.squarelibs.uiview.HorizontalListView;

public class SquareBgPanel extends FrameLayout implements
        AdapterView.OnItemClickListener {

    AlertDialog colorDialog;
    AlertDialog gradientDialog;
    private HorizontalListView listView;
    BgAdapter adapter;
    ColorPickerView colorPicker;
    GradientPickerView gradientPicker;

    public FrameLayout container;
    /**
     * Last colour reported by the picker; used as the starting colour whenever the colour dialog
     * opens.
     */
    private int color;
    public ImageSelectorView imageSelector;

    public BgSelectListener listener;

    protected SquareBgPanel() {
        super(null);
    }

    protected void showGradientDialog() {
        // Built once; later opens reuse the dialog and call reset() on the picker instead of
        // rebuilding it.
        if (gradientDialog == null) {
            gradientPicker = new GradientPickerView(
                    getContext(),
                    new int[]{
                            getResources().getColor(
                                    R.color.df),
                            getResources().getColor(
                                    R.color.de)});
            gradientDialog = new AlertDialog.Builder(getContext())
                    .setTitle(null)
                    .setView(this.gradientPicker)
                    .setPositiveButton(R.string.al, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the picker's drawable when the positive button is pressed, so
                            // the listener gets the picker's current gradient at that moment.
                            if (listener != null)
                                listener.onGradientSelected(gradientPicker.getGradientDrawable());
                        }
                    })
                    .setNegativeButton(R.string.ak, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
        } else
            gradientPicker.reset();
        gradientDialog.show();
    }

    protected void showColorDialog() {
        // Only the first call builds the picker from the stored colour; later calls push the
        // stored colour into the existing picker with setColor.
        if (this.colorDialog == null) {
            this.colorPicker = new ColorPickerView(getContext(),
                    color);
            colorPicker
                    .setOnColorChangedListener(new ColorPickListener() {
                        @Override
                        public void onColorChanged(int color) {
                            // Each picker change first records the colour through the overridden
                            // setBackgroundColor and then forwards it, so the next opening of the
                            // dialog starts from it.
                            SquareBgPanel.this
                                    .setBackgroundColor(color);
                            if (listener != null)
                                listener.onColorChanged(color);
                        }
                    });
            colorPicker.setAlphaSliderVisible(false); // Hide the alpha slider in
            // the color picker dialog
            colorPicker.setHexValueEnabled(false); // Hide the text field for
            // the hex value of the selected
            // color in the color picker
            // dialog
            this.colorDialog = new AlertDialog.Builder(getContext())
                    .setTitle(null)
                    .setView(this.colorPicker)
                    .setPositiveButton(R.string.al, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirms the picker's choice; the listener is reached only through
                            // the colour-changed callback, not directly from this button.
                            colorPicker.confirm();
                        }
                    })
                    .setNegativeButton(R.string.ak, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
        } else
            this.colorPicker.setColor(color);
        this.colorDialog.show();
    }

    protected void notifyCancel() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    protected void showImageSelector(int type) {

        // While a selector exists, further calls do nothing, even with a different type; onCancel
        // removes it and clears the field so the next tap builds one for the new type.
        if (this.imageSelector == null) {
            imageSelector = new ImageSelectorView(getContext(), null);
            this.imageSelector.setBgImageManager(new BgImageManager(getContext(),type));
            this.imageSelector
                    .setOnSquareImageBgSelectorListener(new ImageSelectorView.ImageSelectorListener() {

                        @Override
                        public void onCancel() {
                            container.removeView(imageSelector);
                            imageSelector = null;
                        }

                        @Override
                        public void onImageSelected(Material mtrl) {
                            // Builds a new item rather than passing the selector's object on; the
                            // context is not copied into it.
                            StickerMaterial item = new StickerMaterial();
                            item.setCacheKey(mtrl.getCacheKey());
                            // The cast assumes the selected item is a StickerMaterial, as every
                            // BgImageManager item is; any other Material would throw
                            // ClassCastException.
                            StickerMaterial src = (StickerMaterial) mtrl;
                            // Content name is copied only for an ASSERT source type and asset path
                            // only for an ASSERT load type; BgImageManager items set both, so both
                            // are copied.
                            if (src.getSourceType() == Material.SourceType.ASSERT) {
                                item.setSourceType(Material.SourceType.ASSERT);
                                item.setContentName(src.getContentName());
                            }
                            if (src.getLoadType() == Material.SourceType.ASSERT) {
                                item.setLoadType(Material.SourceType.ASSERT);
                                item.setAssetPath(src.getAssetPath());
                            }
                            item.setKind(src.getKind());
                            if (listener != null)
                                listener.onImageSelected(item);

                        }

                    });
            container.addView(imageSelector);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The highlight moves for every position, including ones past 6 that trigger no other
        // action.
        this.adapter.setSelectedIndex(position);
        if (position == 0) {
            notifyCancel();
        }
        if (position == 1) {
            showColorDialog();
        }
        if (position == 2) {
            showGradientDialog();
        }
        if (position == 3) {
            // Positions 3 to 6 map to type codes 65281, 65282, 65283 and 65285, each selecting one
            // BgImageManager group.
            showImageSelector(65281);
        }
        if (position == 4) {
            showImageSelector(65282);
        }
        if (position == 5) {
            showImageSelector(65283);
        }
        if (position == 6) {
            showImageSelector(65285);
        }

    }

    public void release(){
        if(imageSelector != null)
            imageSelector.release();
        if(listView != null){
            listView.setAdapter((ListAdapter) null);
            listView = null;
        }
        if (adapter != null)
            adapter.release();
        // Nulled even if it was already null, so a second release call does not release the
        // adapter again.
        adapter = null;
    }


    public interface BgSelectListener {
        /**
         * 背景选择取消时的响应
         */
        public void onCancel();

        public void onColorChanged(int color);

        public void onImageSelected(Material mtrl);

        public void onGradientSelected(Drawable gradient);

    }

    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
    }

    public void setOnSquareBgSelectorListener(BgSelectListener listener) {
        this.listener = listener;
    }
}
