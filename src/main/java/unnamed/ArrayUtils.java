/*
 * Array helpers: a null-aware membership test and an in-place comparator sort over an index range.
 */
package unnamed;

import java.util.Comparator;

public class ArrayUtils {

    /**
     * A null array gives false. A null value matches a null element by identity, and any other
     * value is matched with equals.
     */
    public static boolean contains(Object[] array, Object value) {
        if (array != null) {
            if (value != null) {
                for (Object item : array) {
                    if (value.equals(item))
                        return true;
                }
            }
            else {
                for (Object item : array) {
                    if (item == null)
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * toIndex is exclusive and becomes the inclusive hi for quickSort. For example, sorting [2, 5)
     * works on indexes 2..4. Equal elements may be reordered.
     */
    public static <T> void sort(T[] values, int fromIndex, int toIndex, Comparator<? super T> cmp) {
        checkRange(values.length, fromIndex, toIndex);
        quickSort(values, fromIndex, toIndex - 1, cmp);
    }

    private static void checkRange(int length, int fromIndex, int toIndex) {
        if (fromIndex > toIndex)
            throw new IllegalArgumentException("fromIndex(" + fromIndex + ") > toIndex(" + toIndex + ")");
        else if (fromIndex < 0)
            throw new ArrayIndexOutOfBoundsException(fromIndex);
        else if (toIndex > length)
            throw new ArrayIndexOutOfBoundsException(toIndex);

    }

    private static <T> void quickSort(T[] values, int lo, int hi, Comparator<? super T> cmp) {
        int range = hi - lo;

        // Ranges with hi - lo under 20, meaning at most 20 elements, use insertion sort. For
        // example, lo 0 and hi 19 is 20 elements sorted by insertion.
        if (range < 20) {
            for (int i = lo + 1; i <= hi; ++i) {
                T key = values[i];
                int j = i - 1;

                while (j >= lo) {
                    int diff = cmp.compare(values[j], key);
                    // Stops at an element not greater than key, so key lands after equal elements
                    // in the insertion pass.
                    if (diff <= 0)
                        break;

                    values[j + 1] = values[j];
                    --j;
                }

                values[j + 1] = key;
            }
        }
        else {

            // Middle element as pivot. Computing lo + half the range keeps the index within
            // lo..hi.
            T pivot = values[lo + (range >> 1)];

            int i = lo, j = hi;

            while (i <= j) {
                while (i <= hi && cmp.compare(values[i], pivot) < 0)
                    ++i;

                while (j >= lo && cmp.compare(values[j], pivot) > 0)
                    --j;

                if (i <= j) {
                    T temp = values[i];
                    values[i] = values[j];
                    values[j] = temp;
                    ++i;
                    --j;
                }

            }

            // After partitioning, j < i, lo..j holds nothing above the pivot and i..hi nothing
            // below it, so each side is sorted on its own.
            if (lo < j)
                quickSort(values, lo, j, cmp);

            if (i < hi)
                quickSort(values, i, hi, cmp);
        }
    }

}
