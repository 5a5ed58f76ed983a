/*
 * Provides two raw Comparators that order Camera.Size objects by width only, one ascending and one
 * descending. Sizes of equal width compare as equal whatever their heights. Each argument is cast
 * to Camera.Size, so other types throw ClassCastException. CameraController2 sorts with the
 * descending one, so index 0 holds the widest size.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

public class SizeComparators {

    public static class AscendingWidthComparator implements Comparator
    {
        public int compareWidths(Camera.Size firstSize, Camera.Size secondSize) {
            if (firstSize.width == secondSize.width) {
                return 0;
            } else if (firstSize.width > secondSize.width) {
                return 1;
            } else {
                return -1;
            }
        }

        @Override
        public int compare(Object first, Object second) {
            return compareWidths((Camera.Size)first, (Camera.Size)second);
        }
    }

public static class DescendingWidthComparator implements Comparator
{
    /**
     * Returns -1 when the first size is wider, which puts it first: 1920 against 1280 gives -1,
     * and 1280 against 1920 gives 1.
     */
    public int compareWidths(Camera.Size firstSize, Camera.Size secondSize) {
        if (firstSize.width == secondSize.width) {
            return 0;
        } else if (firstSize.width > secondSize.width) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public int compare(Object first, Object second) {
        return compareWidths((Camera.Size)first, (Camera.Size)second);
    }
}

}
