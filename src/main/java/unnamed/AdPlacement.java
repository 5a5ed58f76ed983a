package unnamed;

/** Where a banner ad stands. */
public enum AdPlacement {
    HOME, EDITOR
}
