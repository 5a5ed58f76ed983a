package unnamed;

/** A marked sticker: its id, and its key for online stickers. */
public class StickerItem {
    public int id;
    public String key;
}
