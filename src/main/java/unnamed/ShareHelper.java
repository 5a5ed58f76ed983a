package unnamed;

/** ShareIntentHelper under its other name. */
public class ShareHelper extends ShareIntentHelper {
}
