/*
 * Builds a fixed list of 24 locked background presets served by index: 7 solid colours labelled P1
 * to P7 at indices 0 to 6, 7 two-colour gradients G1 to G7 at 7 to 13, and 10 asset images B1 to
 * B10 at 14 to 23. The constructor sets the context before loadItems, because the factory methods
 * pass it to each item and the gradient factory resolves colours through it. Each factory sets the
 * cache key and label and marks the item locked.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.camera.koo.kaka.R;

import java.util.ArrayList;
import java.util.List;

public class BgPresetManager implements MaterialProvider {
	/**
	 * Holds mixed concrete types (colour, gradient and sticker materials), all returned to callers
	 * as Material.
	 */
	List<Material> items = new ArrayList<Material>();

	private Context context;

	public BgPresetManager(Context context) {
		this.context = context;
		loadItems();
	}

	private void loadItems() {
		// Clearing first keeps a repeated load from doubling the list.
		items.clear();
		items.add(createColorItem("bg_fresh0", R.color.gi,"P1"));
		items.add(createColorItem("bg_fresh30", R.color.bk,"P2"));
		items.add(createColorItem("bg_fresh1", R.color.aj,"P3"));
		items.add(createColorItem("bg_fresh2", R.color.am,"P4"));
		items.add(createColorItem("bg_fresh3", R.color.an,"P5"));
		items.add(createColorItem("bg_fresh7", R.color.ar,"P6"));
		items.add(createColorItem("bg_fresh8", R.color.as,"P7"));

		// Every gradient here passes radius 0; the colour pair and orientation vary per entry.
		items.add(createGradientItem("gradient3", R.color.b7, R.color.b6, GradientDrawable.Orientation.TR_BL, 0,"G1"));
		items.add(createGradientItem("gradient4", R.color.b8, R.color.b9, GradientDrawable.Orientation.TL_BR, 0,"G2"));
		items.add(createGradientItem("gradient5", R.color.ba, R.color.b_, GradientDrawable.Orientation.TOP_BOTTOM, 0,"G3"));
		items.add(createGradientItem("gradient6", R.color.bb, R.color.bc, GradientDrawable.Orientation.TOP_BOTTOM, 0,"G4"));
		items.add(createGradientItem("gradient9", R.color.bh, R.color.bi, GradientDrawable.Orientation.TL_BR, 0,"G5"));

		items.add(createGradientItem("gradient10", R.color.av, R.color.au, GradientDrawable.Orientation.TOP_BOTTOM, 0,"G6"));
		items.add(createGradientItem("gradient11", R.color.aw, R.color.ax, GradientDrawable.Orientation.TOP_BOTTOM, 0,"G7"));

		items.add(createBgImageItem("b1", StickerMaterial.DisplayKind.SCALE, "bg/icon/icon_1.png", "bg/image/img_1.jpg","B1"));
		items.add(createBgImageItem("b2", StickerMaterial.DisplayKind.SCALE, "bg/icon/icon_2.png", "bg/image/img_2.jpg","B2"));
		items.add(createBgImageItem("b3", StickerMaterial.DisplayKind.SCALE, "bg/icon/icon_3.png", "bg/image/img_3.jpg","B3"));
		items.add(createBgImageItem("b4", StickerMaterial.DisplayKind.SCALE, "bg/icon/icon_4.png", "bg/image/img_4.jpg","B4"));
		items.add(createBgImageItem("b5", StickerMaterial.DisplayKind.SCALE, "bg/icon/icon_5.png", "bg/image/img_5.jpg","B5"));
		items.add(createBgImageItem("b6", StickerMaterial.DisplayKind.SCALE, "bg/icon/icon_6.png", "bg/image/img_6.jpg","B6"));
		items.add(createBgImageItem("b7", StickerMaterial.DisplayKind.SCALE, "bg/icon/icon_7.png", "bg/image/img_7.jpg","B7"));
		items.add(createBgImageItem("b8", StickerMaterial.DisplayKind.SCALE, "bg/icon/icon_8.png", "bg/image/img_8.jpg","B8"));
		items.add(createBgImageItem("b9", StickerMaterial.DisplayKind.SCALE, "bg/icon/icon_9.png", "bg/image/img_9.jpg","B9"));
		items.add(createBgImageItem("b10", StickerMaterial.DisplayKind.SCALE, "bg/icon/icon_10.png", "bg/image/img_10.jpg","B10"));

	}

	@Override
	public Material getMaterial(int index) {
		// Throws IndexOutOfBoundsException for any index outside 0 to 23.
		return items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}


	/**
	 * Stores the colour resource id as is, without resolving it, unlike createGradientItem.
	 */
	protected ColorMaterial createColorItem(String name, int colorRes,String label) {
		ColorMaterial item = new ColorMaterial();
		item.setContext(context);
		item.setCacheKey(name);
		item.setColorRes(colorRes);
		item.setLabel(label);
		item.setLocked(true);
		return item;
	}


	/**
	 * Same asset setup as BgImageManager.createBgItem, plus a label and the locked flag.
	 */
	protected StickerMaterial createBgImageItem(String name, StickerMaterial.DisplayKind kind, String icon, String image,String label) {
		StickerMaterial item = new StickerMaterial();
		item.setContext(context);
		item.setCacheKey(name);
		item.setAssetPath(icon);
		item.setLoadType(Material.SourceType.ASSERT);
		item.setContentName(image);
		item.setSourceType(Material.SourceType.ASSERT);
		item.setKind(kind);
		item.setLabel(label);
		item.setLocked(true);
		return item;
	}

	/**
	 * Both colour resources are resolved to colour ints immediately through the context's
	 * resources, so colors[0] is the start colour and colors[1] the end; an unknown resource id
	 * throws here, during construction.
	 */
	protected BgGradientItem createGradientItem(String name, int start, int end, GradientDrawable.Orientation ori, int radius,String label) {
		int[] colors = new int[2];
		colors[0] = context.getResources().getColor(start);
		colors[1] = context.getResources().getColor(end);
		BgGradientItem item = new BgGradientItem();
		item.setContext(context);
		item.setCacheKey(name);
		item.setColors(colors);
		item.setOrientation(ori);
		item.setRadius(radius);
		item.setLabel(label);
		item.setLocked(true);
		return item;
	}
}
