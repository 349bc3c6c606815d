package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class RandomUtilsTest {
    @Test
    public void randomIntIncludesBothBoundsAndNextIntExcludesItsBound() {
        int[] inclusive = new int[5];
        int[] exclusive = new int[5];
        for (int i = 0; i < 2000; i++) {
            inclusive[RandomUtils.randomInt(1, 3)]++;
            exclusive[RandomUtils.nextInt(3)]++;
        }
        assertArrayEquals(new boolean[]{false, true, true, true, false}, seen(inclusive));
        assertArrayEquals(new boolean[]{true, true, true, false, false}, seen(exclusive));
    }

    private static boolean[] seen(int[] counts) {
        boolean[] seen = new boolean[counts.length];
        for (int i = 0; i < counts.length; i++) seen[i] = counts[i] > 0;
        return seen;
    }
}
