package unnamed;

import android.os.Build;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.accessibility.AccessibilityRecord;

/**
 * Wraps one target object and forwards each property setter to a version-specific implementation
 * that is chosen once, when the class loads.
 */
public class ViewPropertyCompat {
    static interface Impl {
        void setAlpha(Object view, int alphaValue);
        void setClickable(Object view, boolean isClickable);
        void setRotation(Object view, int rotation);
        void setScaleX(Object view, int scaleX);
        void setPivotX(Object view, int scale);
        void setPivotY(Object view, int scale);
        void setTranslationY(Object view, int translation);
        void setTranslationX(Object view, int translation);
    }

    /**
     * Used below API 14: every setter does nothing, so calls are ignored instead of failing.
     */
    static class BaseImpl implements Impl {

        BaseImpl() {}

        @Override
        public void setTranslationX(Object view, int translationX) {}
        @Override
        public void setAlpha(Object view, int alpha) {}
        @Override
        public void setPivotX(Object view, int pivotX) {}
        @Override
        public void setPivotY(Object view, int pivotY) {}
        @Override
        public void setRotation(Object view, int rotation) {}
        @Override
        public void setScaleX(Object view, int scaleX) {}
        @Override
        public void setClickable(Object view, boolean clickable) {}
        @Override
        public void setTranslationY(Object view, int translationY) {}
    }

    /**
     * Forwards six setters to AccessibilityRecordHelper; the pivot setters stay no-ops until API 15.
     */
    static class Api14Impl extends BaseImpl {

        @Override
        public void setTranslationX(Object view, int translationX) {
            AccessibilityRecordHelper.setFromIndex2(view, translationX);
        }

        @Override
        public void setAlpha(Object view, int alpha) {
            AccessibilityRecordHelper.setItemCount2(view, alpha);
        }

        @Override
        public void setRotation(Object view, int rotation) {
            AccessibilityRecordHelper.setScrollX2(view, rotation);
        }

        @Override
        public void setScaleX(Object view, int scaleX) {
            AccessibilityRecordHelper.setScrollY2(view, scaleX);
        }

        @Override
        public void setClickable(Object view, boolean clickable) {
            AccessibilityRecordHelper.setScrollable2(view, clickable);
        }

        @Override
        public void setTranslationY(Object view, int translationY) {
            AccessibilityRecordHelper.setToIndex2(view, translationY);
        }
    }

    /**
     * Adds pivot support on top of Api14Impl.
     */
    static class Api15Impl extends Api14Impl {

        @Override
        public void setPivotX(Object view, int pivotX) {
            AccessibilityRecordCompat.setMaxScrollX((AccessibilityRecord) view, pivotX);
        }

        @Override
        public void setPivotY(Object view, int pivotY) {
            AccessibilityRecordCompat.setMaxScrollY((AccessibilityRecord) view, pivotY);
        }
    }

    /**
     * Overrides nothing, so it behaves exactly like Api15Impl.
     */
    static class Api16Impl extends Api15Impl {

    }


    private static Impl impl;

    // Pick the implementation matching the running platform version
    static {
        final int version = Build.VERSION.SDK_INT;
        // Levels are checked from newest to oldest, so the highest supported implementation wins.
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

    private final Object target;

    /**
     * The target is stored as given; null is accepted and hashes to 0.
     */
    public ViewPropertyCompat(Object view) {
        target = view;
    }

    public void setAlpha(int alpha) {
        impl.setAlpha(target, alpha);
    }

    public void setClickable(boolean clickable){
        impl.setClickable(target, clickable);
    }

    public void setRotation(int rotation){
        impl.setRotation(target, rotation);
    }

    public void setScaleX(int scale){
        impl.setScaleX(target, scale);
    }

    public void setPivotX(int scale) { impl.setPivotX(target, scale); }

    public void setPivotY(int scale){
        impl.setPivotY(target, scale);
    }

    public void setTranslationX(int translate) {
        impl.setTranslationX(target, translate);
    }

    public void setTranslationY(int translate){ impl.setTranslationY(target, translate); }

    /**
     * Equality and hash depend only on the target, so two wrappers around the same object act as
     * the same map key.
     */
    @Override
    public int hashCode() {
        return target == null ? 0 : target.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Classes are compared exactly, so a subclass instance never equals a plain
        // ViewPropertyCompat.
        if (getClass() != obj.getClass())
            return false;
        ViewPropertyCompat other = (ViewPropertyCompat) obj;
        if (target == null) {
            if (other.target != null)
                return false;
        } else if (!target.equals(other.target))
            return false;
        return true;
    }
}
