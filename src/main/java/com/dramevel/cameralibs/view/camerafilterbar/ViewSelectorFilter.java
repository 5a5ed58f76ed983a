/*
 * Shows a horizontal strip of filter thumbnails and reports the tapped filter to the inherited
 * selection listener. The constructor reads a saved preference into a list of names and registers
 * each name on a FlashController. It then inflates the layout and hands that controller to
 * setDataAdapter, which wraps the controller's materials in a FilterListAdapter bound to the
 * strip. Clicks mark the adapter's selected row and forward that row's Material. release() drops
 * both adapters, after which clicks and like-selection calls do nothing.
 */
package com.dramevel.cameralibs.view.camerafilterbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.camera.koo.kaka.R;
import com.dramevel.snap.squarelibs.uiview.HorizontalListView;

import unnamed.BaseFilterView;
import unnamed.FileUtils;
import unnamed.FilterImageSource;
import unnamed.FilterListAdapter;
import unnamed.FlashController;
import unnamed.Material;
import unnamed.MaterialProvider;
import unnamed.StringLookup;
import unnamed.BitmapUtil;

public class ViewSelectorFilter extends BaseFilterView {
    private int pos;
    private Context context;
    protected FilterListAdapter filterAdapter;
    private Bitmap srcBitmap;
    private int filterBarHeight;
    /**
     * Serves as the MaterialProvider that the constructor passes to setDataAdapter, and holds the
     * names read from the preference.
     */
    FlashController likeAdapter;
    private String[] likeFilters;
    /**
     * Stays 0 unless the preference yields a non-empty list; it is passed to the adapter along
     * with the raw preference text.
     */
    private int likeCount = 0;
    private String likeFilterText;

    public ViewSelectorFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        likeAdapter = new FlashController(context);
        likeFilters = getLikeFilter();
        if (likeFilters != null && likeFilters.length>0){
            setLikeFilter(likeFilters);
            likeCount = likeFilters.length;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.d5, this, true);

        // The strip must be assigned before setDataAdapter below, because that method sets the
        // adapter and click listener on it.
        filterListView = (HorizontalListView) this.findViewById(R.id.i2);
        this.setDataAdapter(likeAdapter);
    }

    // Scales the bitmap so its shorter side equals length, then crops the centered square.
    public static Bitmap scaleCropSquare(Bitmap bitmap, int length) {
        // A null bitmap or a non-positive length yields null. A bitmap whose width or height is
        // not larger than length is returned as the same object, uncropped.
        if (bitmap == null || length <= 0) {
            return null;
        }

        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width > length && height > length) {
            int targetScalar = length;
            int scaledWidth  = length;
            int scaledHeight = length;

            // Both targets are the same value, the longer side scaled by length over the shorter
            // side; for 400x200 and length 100 it is 400*100/200 = 200, so the scaled size is
            // 200x100 and the crop starts at x = 50, y = 0.
            int targetWidth  = (Math.max(width, height) * targetScalar) / Math.min(width, height);
            int targetHeight = (Math.max(width, height) * targetScalar) / Math.min(width, height);

            if(width  > height)
                scaledWidth = targetWidth;
            else
                scaledWidth = targetScalar;
            if (width > height)
                scaledHeight = targetScalar;
            else
                scaledHeight = targetHeight;

            Bitmap scaledBitmap = null;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                bitmap = Bitmap.createBitmap(scaledBitmap, (scaledWidth-length)/2,(scaledHeight-length)/2,length,length);
                // createBitmap may hand back its source when the crop covers the whole scaled
                // image, so the intermediate bitmap is recycled only when it is not the result.
                if (scaledBitmap != bitmap) {
                    scaledBitmap.recycle();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }

    private String[] getLikeFilter(){
        // Returns null when the stored text is null or empty, which leaves likeCount at 0 in the
        // constructor.
        likeFilterText = FileUtils.readPref(context.getApplicationContext(), StringLookup.decode(""), StringLookup.decode(""));
        if (likeFilterText != null && likeFilterText.length()>0){
            return likeFilterText.split("");
        }
        return null;
    }
    private void setLikeFilter(String[] likeFilters) {
        for (String likeName: likeFilters) {
            likeAdapter.addFilterName(likeName);
        }
    }

    public void release() {
        if(likeAdapter != null) {
            likeAdapter = null;
        }
        if (filterAdapter != null) {
            filterAdapter.recycleHolders();
            filterAdapter = null;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing once release() has cleared the adapter; otherwise the listener gets the
        // Material, the item count and the tapped position.
        if (filterAdapter != null) {
            filterAdapter.setSelectedPosition(position);
            Material filterMaterial = (Material) filterAdapter.getItem(position);
            onFilterSelectedListener.onMaterialSelected(filterMaterial, "", filterAdapter.getCount(), position);
        }

    }

    public FilterListAdapter getFilterAdapter() {
        return filterAdapter;
    }

    /**
     * Each material from the provider is cast to FilterImageSource, so the provider must supply
     * that type. Every source is given the same icon bitmap loaded once from assets. The adapter
     * is built only on the first call; later calls reattach the existing adapter and leave out the
     * newly built sources.
     */
    public void setDataAdapter(MaterialProvider filterProvider) {
        Bitmap icon = BitmapUtil.loadAsset(getResources(), StringLookup.decode(""));
        FilterImageSource[] sources = new FilterImageSource[filterProvider.getCount()];
        for (int i = 0; i < sources.length; i++) {
            sources[i] = (FilterImageSource) filterProvider.getMaterial(i);
            sources[i].setSourceBitmap(icon);
        }
        if (filterAdapter == null) {
            filterAdapter = new FilterListAdapter(getContext(), sources, filterBarHeight, likeFilterText, likeCount);
        }
        filterListView.setAdapter(filterAdapter);
        filterListView.setOnItemClickListener(this);
    }

    public void setFilterBarHeight(int filterBarHeight) {
        this.filterBarHeight = filterBarHeight;
    }

    public void setLikeSelected(int pos) {
        if (filterAdapter != null){
            filterAdapter.setLikeSelectedPosition(pos);
        }
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Recycles the previously held bitmap before replacing it with a 130-pixel centered square of
     * the new one.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        if (this.srcBitmap != null && !this.srcBitmap.isRecycled()) {
            this.srcBitmap.recycle();
            this.srcBitmap = null;
        }
        this.srcBitmap =  scaleCropSquare(srcBitmap, 130);
    }
    
}
