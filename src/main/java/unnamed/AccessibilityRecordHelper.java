/*
 * Static pass-throughs that let callers holding a plain Object set index, count and scroll fields
 * on an AccessibilityRecord. AccessibilityRecordWrapper's Api14Impl forwards its six setters here.
 */
package unnamed;

import android.view.accessibility.AccessibilityRecord;

/**
 * Each method casts its Object argument to AccessibilityRecord. Passing any other type throws
 * ClassCastException.
 */
class AccessibilityRecordHelper {

    /**
     * The from and to indexes bound the items the event covers, while setItemCount gives the
     * total.
     */
    public static void setFromIndex(Object record, int fromIndex) {
        ((AccessibilityRecord) record).setFromIndex(fromIndex);
    }

    public static void setItemCount(Object record, int itemCount) {
        ((AccessibilityRecord) record).setItemCount(itemCount);
    }

    public static void setScrollX(Object record, int scrollX) {
        ((AccessibilityRecord) record).setScrollX(scrollX);
    }

    public static void setScrollY(Object record, int scrollY) {
        ((AccessibilityRecord) record).setScrollY(scrollY);
    }

    public static void setScrollable(Object record, boolean scrollable) {
        ((AccessibilityRecord) record).setScrollable(scrollable);
    }

    public static void setToIndex(Object record, int toIndex) {
        ((AccessibilityRecord) record).setToIndex(toIndex);
    }
}
