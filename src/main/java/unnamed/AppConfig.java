package unnamed;

/** Editor settings: output size (0 = default), wide layout, theme and colour. */
public class AppConfig {
    public static int maxSize = 0;
    public static boolean wideLayout = false;
    public static int theme;
    public static int color;
}
