package unnamed;

import java.util.Random;

/**
 * Random numbers for the game. randomInt's bounds are both inclusive; nextInt's upper bound is
 * exclusive, as in java.util.Random.
 */
public class RandomUtils {
    private static final Random random = new Random();

    /**
     * @return a number from min to max, both included
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /**
     * @return a number from 0 up to, not including, n
     */
    public static int nextInt(int n) {
        return random.nextInt(n);
    }

    /**
     * @return a number from 0 up to, not including, 1
     */
    public static float nextFloat() {
        return random.nextFloat();
    }

    /**
     * @return a number from 0 up to, not including, max
     */
    public static float upTo(float max) {
        return random.nextFloat() * max;
    }

    /**
     * @return a number from min up to, not including, max
     */
    public static float randomFloat(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /**
     * @return true with the given probability (0 never, 1 always)
     */
    public static boolean chance(float probability) {
        return random.nextFloat() < probability;
    }
}
