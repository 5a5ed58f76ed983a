/*
 * Builds a fixed, ordered list of background materials and serves them by index through the
 * MaterialProvider interface. The constructor stores the context and calls loadItems once with a
 * type code. Each matching if-block appends one group, and -1 matches all five. Every entry is
 * made by createBgItem, so all share the SCALE kind and the ASSERT settings, differing only in
 * cache key and paths. A type matching no block leaves the list empty, and getCount then returns
 * 0.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Square背景资源管理器
 *
 */
public class BgImageManager implements MaterialProvider {
	/**
	 * Package-visible and filled only by loadItems; list order is the index order that getMaterial
	 * and getCount expose.
	 */
	List<StickerMaterial> items = new ArrayList<StickerMaterial>();

	/**
	 * Kept so each created item can be given the context; it must be assigned before loadItems
	 * runs, as the constructor does.
	 */
	private Context context;

	public BgImageManager(Context context,int type) {
		this.context = context;
		loadItems(type);
	}

	// type selects one background group; -1 loads every group
	private void loadItems(int type) {
		// Clearing first makes a repeated load replace the list instead of appending a second
		// copy.
		items.clear();
		// With type -1 every block runs in turn, giving 7 + 7 + 6 + 14 + 9 = 43 items; index 7 is
		// then "2_1", the first item after this group.
		if(type == 65280 ||type == -1){
			// Entries in this group pass an empty content name and point only at icon files under
			// bg/total.
			items.add(createBgItem("none", StickerMaterial.DisplayKind.SCALE, "bg/total/none.png",""));
			items.add(createBgItem("color", StickerMaterial.DisplayKind.SCALE, "bg/total/color.png",""));
			items.add(createBgItem("grid", StickerMaterial.DisplayKind.SCALE, "bg/total/gridient.png",""));
			items.add(createBgItem("bg1", StickerMaterial.DisplayKind.SCALE, "bg/total/total_bg1.png",""));
			items.add(createBgItem("bg2", StickerMaterial.DisplayKind.SCALE, "bg/total/total_bg2.png",""));
			items.add(createBgItem("bg3", StickerMaterial.DisplayKind.SCALE, "bg/total/total_bg3.png",""));
			items.add(createBgItem("bg5", StickerMaterial.DisplayKind.SCALE, "bg/total/total_bg5.png",""));
		}

		// Besides -1, only 65283 loads the folder-2 files; on its own it yields indices 0 to 6.
		if(type == 65283 ||type == -1) {
			items.add(createBgItem("2_1", StickerMaterial.DisplayKind.SCALE, "bg/icon/2/2_1_i.jpg", "bg/image/2/2_1.jpg"));
			items.add(createBgItem("2_2", StickerMaterial.DisplayKind.SCALE, "bg/icon/2/2_2_i.jpg", "bg/image/2/2_2.jpg"));
			items.add(createBgItem("2_3", StickerMaterial.DisplayKind.SCALE, "bg/icon/2/2_3_i.jpg", "bg/image/2/2_3.jpg"));
			items.add(createBgItem("2_4", StickerMaterial.DisplayKind.SCALE, "bg/icon/2/2_4_i.jpg", "bg/image/2/2_4.jpg"));
			items.add(createBgItem("2_5", StickerMaterial.DisplayKind.SCALE, "bg/icon/2/2_5_i.jpg", "bg/image/2/2_5.jpg"));
			items.add(createBgItem("2_6", StickerMaterial.DisplayKind.SCALE, "bg/icon/2/2_6_i.jpg", "bg/image/2/2_6.jpg"));
			items.add(createBgItem("2_8", StickerMaterial.DisplayKind.SCALE, "bg/icon/2/2_8_i.jpg", "bg/image/2/2_8.jpg"));
		}

		// For type 65281 alone the list holds 6 items, so getMaterial(0) returns the "3_1" entry
		// and getCount is 6.
		if(type == 65281 ||type == -1) {
			items.add(createBgItem("3_1", StickerMaterial.DisplayKind.SCALE, "bg/icon/3/3_1_i.jpg", "bg/image/3/3_1.jpg"));
			items.add(createBgItem("3_2", StickerMaterial.DisplayKind.SCALE, "bg/icon/3/3_2_i.jpg", "bg/image/3/3_2.jpg"));
			items.add(createBgItem("3_3", StickerMaterial.DisplayKind.SCALE, "bg/icon/3/3_3_i.jpg", "bg/image/3/3_3.jpg"));
			items.add(createBgItem("3_6", StickerMaterial.DisplayKind.SCALE, "bg/icon/3/3_6_i.jpg", "bg/image/3/3_6.jpg"));
			items.add(createBgItem("3_7", StickerMaterial.DisplayKind.SCALE, "bg/icon/3/3_7_i.jpg", "bg/image/3/3_7.jpg"));
			items.add(createBgItem("3_8", StickerMaterial.DisplayKind.SCALE, "bg/icon/3/3_8_i.jpg", "bg/image/3/3_8.jpg"));
		}

		// Largest group, 14 items; the numbers in the names skip values, so index and name suffix
		// do not line up (with 65285 alone, index 2 is "4_15").
		if(type == 65285 ||type == -1) {
			items.add(createBgItem("4_4", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_4_i.jpg", "bg/image/4/4_4.jpg"));
			items.add(createBgItem("4_5", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_5_i.jpg", "bg/image/4/4_5.jpg"));
			items.add(createBgItem("4_15", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_15_i.jpg", "bg/image/4/4_15.jpg"));
			items.add(createBgItem("4_16", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_16_i.jpg", "bg/image/4/4_16.jpg"));
			items.add(createBgItem("4_19", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_19_i.jpg", "bg/image/4/4_19.jpg"));
			items.add(createBgItem("4_24", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_24_i.jpg", "bg/image/4/4_24.jpg"));
			items.add(createBgItem("4_32", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_32_i.jpg", "bg/image/4/4_32.jpg"));
			items.add(createBgItem("4_35", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_35_i.jpg", "bg/image/4/4_35.jpg"));
			items.add(createBgItem("4_36", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_36_i.jpg", "bg/image/4/4_36.jpg"));
			items.add(createBgItem("4_41", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_41_i.jpg", "bg/image/4/4_41.jpg"));
			items.add(createBgItem("4_42", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_42_i.jpg", "bg/image/4/4_42.jpg"));
			items.add(createBgItem("4_43", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_43_i.jpg", "bg/image/4/4_43.jpg"));
			items.add(createBgItem("4_44", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_44_i.jpg", "bg/image/4/4_44.jpg"));
			items.add(createBgItem("4_46", StickerMaterial.DisplayKind.SCALE, "bg/icon/4/4_46_i.jpg", "bg/image/4/4_46.jpg"));
		}

		// Appended last, so with -1 these 9 items occupy indices 34 to 42.
		if(type == 65282 ||type == -1) {
			items.add(createBgItem("5_6", StickerMaterial.DisplayKind.SCALE, "bg/icon/5/5_6_i.jpg", "bg/image/5/5_6.jpg"));
			items.add(createBgItem("5_10", StickerMaterial.DisplayKind.SCALE, "bg/icon/5/5_10_i.jpg", "bg/image/5/5_10.jpg"));
			items.add(createBgItem("5_11", StickerMaterial.DisplayKind.SCALE, "bg/icon/5/5_11_i.jpg", "bg/image/5/5_11.jpg"));
			items.add(createBgItem("5_18", StickerMaterial.DisplayKind.SCALE, "bg/icon/5/5_18_i.jpg", "bg/image/5/5_18.jpg"));
			items.add(createBgItem("5_20", StickerMaterial.DisplayKind.SCALE, "bg/icon/5/5_20_i.jpg", "bg/image/5/5_20.jpg"));
			items.add(createBgItem("5_23", StickerMaterial.DisplayKind.SCALE, "bg/icon/5/5_23_i.jpg", "bg/image/5/5_23.jpg"));
			items.add(createBgItem("5_24", StickerMaterial.DisplayKind.SCALE, "bg/icon/5/5_24_i.jpg", "bg/image/5/5_24.jpg"));
			items.add(createBgItem("5_25", StickerMaterial.DisplayKind.SCALE, "bg/icon/5/5_25_i.jpg", "bg/image/5/5_25.jpg"));
			items.add(createBgItem("5_27", StickerMaterial.DisplayKind.SCALE, "bg/icon/5/5_27_i.jpg", "bg/image/5/5_27.jpg"));
		}
	}

	@Override
	public Material getMaterial(int index) {
		return items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}


	/**
	 * The icon path becomes the asset path and the image path the content name, and the name
	 * doubles as the cache key; load type and source type are both set to ASSERT, and
	 * SquareBgPanel checks each of them separately when copying a selected item.
	 */
	protected StickerMaterial createBgItem(String name, StickerMaterial.DisplayKind kind, String icon, String image) {
		StickerMaterial item = new StickerMaterial();
		item.setContext(context);
		item.setCacheKey(name);
		item.setAssetPath(icon);
		item.setLoadType(Material.SourceType.ASSERT);
		item.setContentName(image);
		item.setSourceType(Material.SourceType.ASSERT);


		item.setKind(kind);
		return item;
	}

}
