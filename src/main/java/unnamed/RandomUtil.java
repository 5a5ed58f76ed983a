/*
 * Random numbers in ranges from one shared Random; lower bounds are inclusive and upper bounds
 * exclusive.
 */
package unnamed;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    public static float randomFloat(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    public static int randomInt(int min, int max) {
        // max must exceed min, else nextInt throws; randomInt(2, 5) gives 2, 3 or 4.
        return min + random.nextInt(max - min);
    }

    public static float randomFloatBelow(float max) {
        return random.nextFloat() * max;
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }
}
