/*
 * Lets callers set scroll and index fields on an accessibility record held as a plain Object. Each
 * setter forwards to one shared implementation picked by SDK version, so on older platforms the
 * setters it does not support quietly do nothing. Two wrappers compare equal and hash alike when
 * they wrap equal records, whichever implementation is active.
 */
package unnamed;

import android.os.Build;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.accessibility.AccessibilityRecord;

/**
 * Wraps one accessibility record and forwards each setter to a version-specific implementation
 * that is chosen once, when the class loads.
 */
public class AccessibilityRecordWrapper {
    /**
     * One method per record field. Each takes the record as Object and casts it only where the
     * platform call is made.
     */
    static interface Impl {
        void setItemCount(Object record, int itemCount);
        void setScrollable(Object record, boolean scrollable);
        void setScrollX(Object record, int scrollX);
        void setScrollY(Object record, int scrollY);
        void setMaxScrollX(Object record, int maxScrollX);
        void setMaxScrollY(Object record, int maxScrollY);
        void setToIndex(Object record, int toIndex);
        void setFromIndex(Object record, int fromIndex);
    }

    /**
     * No-op for every field. It is used below API 14 and is the fallback each subclass keeps for
     * setters it does not override.
     */
    static class BaseImpl implements Impl {

        BaseImpl() {}

        @Override
        public void setFromIndex(Object record, int fromIndex) {}
        @Override
        public void setItemCount(Object record, int itemCount) {}
        @Override
        public void setMaxScrollX(Object record, int maxScrollX) {}
        @Override
        public void setMaxScrollY(Object record, int maxScrollY) {}
        @Override
        public void setScrollX(Object record, int scrollX) {}
        @Override
        public void setScrollY(Object record, int scrollY) {}
        @Override
        public void setScrollable(Object record, boolean scrollable) {}
        @Override
        public void setToIndex(Object record, int toIndex) {}
    }

    /**
     * Forwards six setters to AccessibilityRecordHelper; the max-scroll setters stay no-ops until
     * API 15.
     */
    static class Api14Impl extends BaseImpl {

        @Override
        public void setFromIndex(Object record, int fromIndex) {
            AccessibilityRecordHelper.setFromIndex(record, fromIndex);
        }

        @Override
        public void setItemCount(Object record, int itemCount) {
            AccessibilityRecordHelper.setItemCount(record, itemCount);
        }

        @Override
        public void setScrollX(Object record, int scrollX) {
            AccessibilityRecordHelper.setScrollX(record, scrollX);
        }

        @Override
        public void setScrollY(Object record, int scrollY) {
            AccessibilityRecordHelper.setScrollY(record, scrollY);
        }

        @Override
        public void setScrollable(Object record, boolean scrollable) {
            AccessibilityRecordHelper.setScrollable(record, scrollable);
        }

        @Override
        public void setToIndex(Object record, int toIndex) {
            AccessibilityRecordHelper.setToIndex(record, toIndex);
        }
    }

    /**
     * Adds the max-scroll setters on top of Api14Impl.
     */
    static class Api15Impl extends Api14Impl {

        @Override
        public void setMaxScrollX(Object record, int maxScrollX) {
            AccessibilityRecordCompat.setMaxScrollX((AccessibilityRecord) record, maxScrollX);
        }

        @Override
        public void setMaxScrollY(Object record, int maxScrollY) {
            AccessibilityRecordCompat.setMaxScrollY((AccessibilityRecord) record, maxScrollY);
        }
    }

    /**
     * Overrides nothing, so on API 16 and up the behaviour matches Api15Impl.
     */
    static class Api16Impl extends Api15Impl {

    }


    /**
     * Static, so every wrapper instance shares the same implementation, set once in the static
     * block below.
     */
    private static Impl impl;

    // Pick the implementation matching the running platform version
    static {
        final int version = Build.VERSION.SDK_INT;
        // For example, SDK 15 gets Api15Impl, so all eight setters reach the record. SDK 14 gets
        // Api14Impl, where setMaxScrollX and setMaxScrollY do nothing. SDK 13 gets BaseImpl, where
        // every setter does nothing.
        if (version >= 16) {
            impl = new Api16Impl();
        } else if (version >= 15) {
            impl = new Api15Impl();
        } else if (version >= 14) {
            impl = new Api14Impl();
        } else {
            impl = new BaseImpl();
        }
    }

    /**
     * The wrapped record, possibly null. It is fixed at construction and passed to every impl call
     * unchanged.
     */
    private final Object target;

    public AccessibilityRecordWrapper(Object record) {
        target = record;
    }

    public void setItemCount(int itemCount) {
        impl.setItemCount(target, itemCount);
    }

    public void setScrollable(boolean scrollable){
        impl.setScrollable(target, scrollable);
    }

    public void setScrollX(int scrollX){
        impl.setScrollX(target, scrollX);
    }

    public void setScrollY(int scrollY){
        impl.setScrollY(target, scrollY);
    }

    public void setMaxScrollX(int maxScrollX) { impl.setMaxScrollX(target, maxScrollX); }

    public void setMaxScrollY(int maxScrollY){
        impl.setMaxScrollY(target, maxScrollY);
    }

    public void setFromIndex(int fromIndex) {
        impl.setFromIndex(target, fromIndex);
    }

    public void setToIndex(int toIndex){ impl.setToIndex(target, toIndex); }

    @Override
    public int hashCode() {
        // A null target hashes to 0. Otherwise this uses the record's own hash, in line with
        // equals comparing targets.
        return target == null ? 0 : target.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Classes are compared exactly, so a subclass instance never equals a plain
        // AccessibilityRecordWrapper.
        if (getClass() != obj.getClass())
            return false;
        AccessibilityRecordWrapper other = (AccessibilityRecordWrapper) obj;
        // Two wrappers of null are equal. Otherwise equality is decided by the record's own
        // equals.
        if (target == null) {
            if (other.target != null)
                return false;
        } else if (!target.equals(other.target))
            return false;
        return true;
    }
}
