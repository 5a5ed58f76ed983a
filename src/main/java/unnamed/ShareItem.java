package unnamed;

/**
 * The item that a ShareItemView shows.
 */
public class ShareItem {
}
