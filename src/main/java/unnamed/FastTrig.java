package unnamed;

/**
 * Fast trigonometric functions using lookup tables.
 */
public class FastTrig {
    static class SinTable {
        static final float[] table = new float[16384];

        static {
            for (int i = 0; i < 16384; i++)
                table[i] = (float)Math.sin((i + 0.5f) / 16384 * 6.2831855f);
        }
    }

    static class AtanTable {
        /**
         * A 128 by 128 grid, so scale is 1/127.
         */
        private static final int size = (int)Math.sqrt(16384);
        private static final float scale = 1f / (size - 1);
        static final float[] table = new float[16384];

        static {
            for (int x = 0; x < size; x ++) {
                for (int y = 0; y < size; y ++)
                    table[size * y + x] = (float)Math.atan2(y / (float)size, x / (float)size);
            }
        }
    }

    /**
     * Returns the sine of the specified radian angle.
     * @param radians The angle in radians.
     * @return The sine.
     */
    public static float sin(float radians) {
        // 2607.5945 is 16384 / 2π and turns radians into table steps. The & 16383 mask wraps any
        // angle, negative ones included. π/2 gives index 4096, close to 1.
        return SinTable.table[(int)(radians * 2607.5945f) & 16383];
    }

    /**
     * Returns the cosine the specified radian angle.
     * @param radians The angle in radians.
     * @return The cosine.
     */
    public static float cos(float radians) {
        // Shifts by π/2, since cos x = sin(x + π/2).
        return SinTable.table[(int)((radians + 1.5707964f) * 2607.5945f) & 16383];
    }

    /**
     * Returns the angle in radians for the specified coordinates.
     * @return The angle in radians.
     */
    public static float atan2(float y, float x) {
        float sign = -1;
        float offset;
        
        // Folds the point into the first quadrant, and offset and sign restore the quadrant. For
        // example, x < 0 with y >= 0 gives π minus the table angle.
        if (x < 0) {
            if (y < 0) {
                y = -y;
                sign = 1;
            }
            x = -x;
            offset = -3.1415927f;
        } else {
            if (y < 0) {
                y = -y;
            } else {
                sign = 1;
            }
            offset = 0;
        }
        
        // d scales the larger coordinate to 127, so both table indexes stay within 0..127. When
        // both coordinates are zero, d is infinite and Math.atan2 handles it.
        float d = 1 / ((x < y ? y : x) * AtanTable.scale);
        
        if (d == Float.POSITIVE_INFINITY)
            return ((float)Math.atan2(y, x) + offset) * sign;

        return (AtanTable.table[(int)(d * y) * AtanTable.size + (int)(x * d)] + offset) * sign;
    }
}
