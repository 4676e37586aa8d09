package thc.utils;

import java.util.Random;

/**
 * Random numbers and digit strings, used for message flags and file name suffixes.
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A string of count random decimal digits, e.g. "042917" for 6.
     */
    public static String getRandomBy(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * A random int from min to max, both included.
     */
    public static int getRandom(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
