package unnamed;

/** The ad settings; ids left null fall back to the string resources. */
public class MainApplication {
    public static AdConfig adConfig = new AdConfig();

    public static class AdConfig {
        public String admobUnitId;
        public String facebookPlacementId;
        /** 0: AdMob first, 1: Audience Network. */
        public int adType = 0;
    }
}
