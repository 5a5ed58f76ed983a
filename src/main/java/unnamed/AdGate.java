package unnamed;

/** Stand-in for the ad service's on/off switch: there are no ads to let through. */
public class AdGate {
    public static void setAdBlocked(boolean blocked) {
    }

    public static void setEnabled(boolean enabled) {
    }
}
