/*
 * Callback reporting that a Material was chosen, together with its name, an id and a state code.
 */
package unnamed;

public interface MaterialCallback {
    public void onMaterialSelected(Material item,String name,int id,int state);
}
