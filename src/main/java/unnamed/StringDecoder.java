package unnamed;

/** The camera's string table: the strings stay hidden, so each call hands back what it is given. */
public class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
