/*
 * Supplies a sticker bitmap that is either loaded from a resource or asset, or, for the FILTERED
 * source type, produced by running a filter over a caller-set source bitmap. setSourceBitmap and
 * setFilterType need to be called before setListener, which filters once and caches the result for
 * later callers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class FilterImageSource extends StickerMaterial {
    private FilterType filterType;
    private Bitmap sourceBitmap;
    public Bitmap resultBitmap;

    public FilterType getFilterType() {
        return this.filterType;
    }

    public FilterImageSource() {
        this.filterType = FilterType.NOFILTER;
        this.sourceBitmap = null;
        this.resultBitmap = null;
    }

    @Override
    public void setListener(final BitmapCallback listener) {
        // A cached result that has not been recycled is handed back at once; otherwise the filter
        // runs and its output replaces the cache before the listener sees it.
        if (this.resultBitmap != null && !this.resultBitmap.isRecycled()) {
            listener.onBitmapReady(this.resultBitmap);
        } else {
            try {
                synchronized(this.sourceBitmap) {
                    FilterFactory.apply(this.context, this.sourceBitmap, this.filterType, new FilterCallback() {
                        @Override
                        public void onFilterComplete(Bitmap resultBitmap) {
                            FilterImageSource.this.resultBitmap = resultBitmap;
                            listener.onBitmapReady(FilterImageSource.this.resultBitmap);
                        }
                    });
                }
            } catch (Throwable e) {
            }

        }
    }

    public void setSourceBitmap(Bitmap bmp) {
        this.sourceBitmap = bmp;
    }

    public void setFilterType(FilterType type) {
        this.filterType = type;
    }

    @Override
    public Bitmap loadBitmap() {
        Context cx = this.context;
        Bitmap b = null;
        if (this.getLoadType() != ResourceItem.SourceType.FILTERED) {
            b = this.getLoadType() == ResourceItem.SourceType.RES ? ResourceBitmaps.loadResource(cx, this.getResId()) : BitmapUtil.loadAsset(this.getResources(), this.getAssetPath());
        } else {
            // Filtered items skip loading: the unfiltered source is returned and the item counts
            // as ready.
            this.ready = true;
            b = this.sourceBitmap;
        }

        return b;
    }
}
