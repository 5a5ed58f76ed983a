/*
 * Holds a fixed table of 36 colour ints and hands them out by index, with COUNT as the number of
 * entries.
 */
package unnamed;

/**
 * The colours that the text panels' strips and grids offer, in strip order.
 */
public class ColorPalette {
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFFCCCCCC, 0xFF999999, 0xFF666666, 0xFF333333, 0xFF000000,
            0xFFFF2626, 0xFFCC6A52, 0xFFFF7D26, 0xFFCC9B52, 0xFFFFD426, 0xFFCCCC52,
            0xFFD4FF26, 0xFF9BCC52, 0xFF7DFF26, 0xFF6ACC52, 0xFF26FF26, 0xFF52CC6A,
            0xFF26FF7D, 0xFF52CC9B, 0xFF26FFD4, 0xFF52CCCC, 0xFF26D4FF, 0xFF529BCC,
            0xFF267DFF, 0xFF526ACC, 0xFF2626FF, 0xFF6A52CC, 0xFF7D26FF, 0xFF9B52CC,
            0xFFD426FF, 0xFFCC52CC, 0xFFFF26D4, 0xFFCC529B, 0xFFFF267D, 0xFFCC526A
    };

    /**
     * Derived from the table, so it follows any change to its length; valid indices run from 0 to
     * COUNT - 1.
     */
    public static final int COUNT = COLORS.length;

    /**
     * No bounds check: an index below 0, or at COUNT or above, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int colorAt(int index) {
        return COLORS[index];
    }
}
