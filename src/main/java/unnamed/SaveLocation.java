package unnamed;

/** Where ImageSaver writes: the app's folder under the public Pictures folder. */
public enum SaveLocation {
    PICTURESAPPDIR
}
