/*
 * Shows the stickers of one category in a grid, one cell per entry of the current StickerSource.
 * setType swaps the source, and getCount follows its size. getView inflates or reuses a cell whose
 * ViewHolder is kept in holders. It frees the cell's old bitmap before loading the one for the new
 * position. It shows the mark image when isMarked finds that position in items. recycleHolders
 * later frees the bitmaps of every tracked cell.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.camera.koo.kaka.R;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends BaseAdapter {
	/**
	 * Caches a cell's two image views and is stored as the cell view's tag, so reused cells skip
	 * findViewById.
	 */
	static class ViewHolder {
		public ImageView imageView;
		public ImageView markView;

		private ViewHolder() {
		}

		/**
		 * Clears the view first so it never draws a recycled bitmap, then recycles the bitmap
		 * unless it is already recycled; any drawable that is not a BitmapDrawable throws
		 * ClassCastException at the cast.
		 */
		private void recycleImage(ImageView imageView) {
			if (imageView != null) {
				Drawable drawable = imageView.getDrawable();
				imageView.setImageBitmap(null);
				if (drawable != null) {
					((BitmapDrawable) drawable).setCallback(null);
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		}

		/**
		 * Only the sticker image is freed; the mark image is left untouched.
		 */
		public void recycle() {
			this.recycleImage(this.imageView);
		}
	}

	private Handler handler = new Handler();
	/**
	 * Holds each holder created for a newly inflated cell, so recycleHolders can reach every
	 * bitmap this adapter loaded.
	 */
	private List<ViewHolder> holders;
	private List<StickerItem> items;
	private Context context;
	private String onlineKey;
	private StickerSources.StickerCategory type = StickerSources.StickerCategory.STICKER1;
	private StickerSource source;

	public StickerAdapter(Context context) {
		this.context = context;
		holders = new ArrayList<ViewHolder>();
		items = new ArrayList<StickerItem>();
		source = StickerSources.getSource(this.context, type);
	}

	/**
	 * Linear scan of items; for the ONLINE category the key must also be the very same String
	 * object as onlineKey, since == compares references.
	 */
	private boolean isMarked(int id) {
		for (StickerItem item : items) {
			if (type == StickerSources.StickerCategory.ONLINE) {
				if (item.id == id && item.key == onlineKey) {
					return true;
				}
			} else {
				if (item.id == id) {
					return true;
				}
			}
		}
		return false;
	}

	public void recycleHolders() {
		for (ViewHolder holder : holders) {
			holder.recycle();
		}
		// After clearing, cells that are later reused through getView's else branch are not added
		// again, because only newly inflated cells are added.
		holders.clear();
	}

	/**
	 * No notifyDataSetChanged is issued here, so a grid already showing this adapter keeps its old
	 * cells until it is refreshed.
	 */
	public void setType(StickerSources.StickerCategory type) {
		this.type = type;
		this.source = StickerSources.getSource(this.context, this.type);
	}

	@Override
	public int getCount() {
		int length = 0;
		// A null source yields an empty grid.
		if (source != null) {
			length = source.size();
		}
		return length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.dw, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.o3);
			holder.markView = (ImageView) view.findViewById(R.id.o4);
			view.setTag(holder);
			holders.add(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			// A reused cell still holds the previous position's bitmap, which is recycled before
			// the new one is set.
			holder.recycle();
		}
		if (source != null) {
			Bitmap bmp = source.get(position).getBitmap(holder.imageView);
			holder.imageView.setImageBitmap(bmp);
		}
		// INVISIBLE rather than GONE keeps the mark's layout space, so cell sizes stay equal.
		if (isMarked(position)) {
			holder.markView.setVisibility(View.VISIBLE);
		} else {
			holder.markView.setVisibility(View.INVISIBLE);
		}
		return view;
	}

}
