package unnamed;

/**
 * An entry of the camera's colour-effect strip.
 */
public class FilterItem2 {
    final String name;
    final int iconRes;

    public FilterItem2(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
