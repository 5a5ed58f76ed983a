package unnamed;

/** App-wide state: whether the app's set-up was started and whether it is ready, and the target of a deferred app link. */
public class AppContext {
    public static boolean testMode = false;
    private static boolean ready;
    static boolean initialized;
    private static String linkData;

    public static boolean isReady() {
        return ready;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setEnabled(boolean enabled) {
        ready = enabled;
    }

    public static void setLinkData(String data) {
        linkData = data;
    }
}
