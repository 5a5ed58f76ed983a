package unnamed;

/** The kind of an ad. */
public enum AdType {
    BANNER
}
