package unnamed;

import android.view.accessibility.AccessibilityRecord;

/**
 * Each method casts its Object argument to AccessibilityRecord. Passing any other type throws
 * ClassCastException.
 */
class AccessibilityRecordHelper {

    public static void setFromIndex2(Object info, int fromIndex) {
        ((AccessibilityRecord) info).setFromIndex(fromIndex);
    }

    public static void setItemCount2(Object info, int itemCount) {
        ((AccessibilityRecord) info).setItemCount(itemCount);
    }

    public static void setScrollX2(Object info, int scrollX) {
        ((AccessibilityRecord) info).setScrollX(scrollX);
    }

    public static void setScrollY2(Object info, int scrollY) {
        ((AccessibilityRecord) info).setScrollY(scrollY);
    }

    public static void setScrollable2(Object info, boolean scrollable) {
        ((AccessibilityRecord) info).setScrollable(scrollable);
    }

    public static void setToIndex2(Object info, int toIndex) {
        ((AccessibilityRecord) info).setToIndex(toIndex);
    }
}
