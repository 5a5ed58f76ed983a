/*
 * Indexed source of Material items: a count plus lookup by position.
 */
package unnamed;

public interface MaterialProvider {
    public int getCount();
    public Material getMaterial(int pos);
}
