/*
 * Static array helpers: shared empty arrays, capacity rounding, null-tolerant equality, and binary
 * search over a sorted int prefix.
 */
package unnamed;

class ArrayHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    public static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    /**
     * Rounds need up to the first (1 << i) - 12 with i from 4 that holds it, e.g. 20 stays 20 and
     * 21 becomes 52; need of 4 or less gives 4.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        return need;
    }

    public static boolean equal(Object o1, Object o2) {
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }
    
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        // ~lo returns the insertion point as a negative number: searching {1, 3, 5} for 4 ends
        // with lo 2 and returns -3.
        return ~lo;  // value not present
    }
}
