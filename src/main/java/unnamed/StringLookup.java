package unnamed;

/** The app's string table: the strings stay hidden, so each call hands back what it is given. */
public class StringLookup {
    public static String lookup(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
