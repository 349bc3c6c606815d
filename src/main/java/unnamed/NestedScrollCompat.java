/*
 * Routes nested-scroll callbacks from a child view to a ViewParent through one Implementation,
 * chosen in a static initializer from the running SDK level. The public static methods only
 * delegate to that shared instance. Below API 21 a call reaches the parent only when it implements
 * NestedScrollingParent; otherwise the boolean calls return false and the void calls do nothing.
 * From API 21 every call is handed to ViewParentCompat. Api14Impl and Api19Impl add nothing, so
 * API 14 to 20 behave exactly like BaseImpl.
 */
package unnamed;

import android.os.Build;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewParentCompat;
import android.view.View;
import android.view.ViewParent;

/**
 * Helper for accessing features included in some platform versions while remaining backward
 * compatible with previous versions.
 */
public final class NestedScrollCompat {

    /**
     * One method per nested-scroll callback; parent is the parent that receives the call.
     */
    interface Implementation {

        /**
         * The axes flags are passed to the parent unchanged; true means the parent accepts the
         * nested scroll.
         */
        public boolean onStartNestedScroll(ViewParent parent, View child, View target, int axes);

        public void onNestedScrollAccepted(ViewParent parent, View child, View target, int axes);

        public void onStopNestedScroll(ViewParent parent, View target);

        public void onNestedScroll(
            ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

        /**
         * consumed is an output array that the parent fills with the part of dx and dy it used;
         * this layer passes it on without reading it.
         */
        public void onNestedPreScroll(
            ViewParent parent, View target, int dx, int dy, int[] consumed);

        public boolean onNestedFling(
            ViewParent parent, View target, float velocityX, float velocityY, boolean consumed);

        public boolean onNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY);
    }

    /**
     * Forwards the calls to parents that implement {@link NestedScrollingParent}; other parents are
     * ignored.
     */
    static class BaseImpl implements Implementation {

        @Override
        public boolean onStartNestedScroll(
            ViewParent parent, View child, View target, int axes) {
            // A parent that is not a NestedScrollingParent reports false, declining the nested
            // scroll.
            return (parent instanceof NestedScrollingParent) ? ((NestedScrollingParent) parent)
                .onStartNestedScroll(child, target, axes) :
                false;
        }

        @Override
        public void onNestedScrollAccepted(
            ViewParent parent, View child, View target, int axes) {
            // For parents without the interface the void callbacks are skipped, so no
            // ClassCastException reaches the caller.
            if (parent instanceof NestedScrollingParent) {
                ((NestedScrollingParent) parent)
                    .onNestedScrollAccepted(child, target, axes);
            }
        }

        @Override
        public void onStopNestedScroll(ViewParent parent, View target) {
            if (parent instanceof NestedScrollingParent) {
                ((NestedScrollingParent) parent).onStopNestedScroll(target);
            }
        }

        @Override
        public void onNestedScroll(
            ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            if (parent instanceof NestedScrollingParent) {
                ((NestedScrollingParent) parent).onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            }
        }

        @Override
        public void onNestedPreScroll(
            ViewParent parent, View target, int dx, int dy, int[] consumed) {
            if (parent instanceof NestedScrollingParent) {
                ((NestedScrollingParent) parent).onNestedPreScroll(target, dx, dy, consumed);
            }
        }

        @Override
        public boolean onNestedFling(
            ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
            // Returns false when the parent is not a NestedScrollingParent.
            return (parent instanceof NestedScrollingParent) ? ((NestedScrollingParent) parent)
                .onNestedFling(target, velocityX, velocityY, consumed) :
                false;
        }

        @Override
        public boolean onNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
            // Same fallback as onNestedFling: a parent without the interface never claims the
            // fling.
            return (parent instanceof NestedScrollingParent) ?
                ((NestedScrollingParent) parent).onNestedPreFling(target, velocityX, velocityY) : false;
        }
    }

    /**
     * Adds no overrides; it is the class picked for API 14 to 18 and behaves as BaseImpl.
     */
    static class Api14Impl extends BaseImpl {

    }

    /**
     * Also empty; it is picked for API 19 and 20 and behaves as BaseImpl.
     */
    static class Api19Impl extends Api14Impl {

    }

    /**
     * Every call goes through ViewParentCompat instead of the NestedScrollingParent type check.
     */
    static class Api21Impl extends Api19Impl {

        @Override
        public boolean onStartNestedScroll(
            ViewParent parent, View child, View target, int axes) {
            // There is no instanceof check here; how the parent is reached is left entirely to
            // ViewParentCompat.
            return ViewParentCompat.onStartNestedScroll(parent, child, target, axes);
        }

        @Override
        public void onNestedScrollAccepted(
            ViewParent parent, View child, View target, int axes) {
            ViewParentCompat.onNestedScrollAccepted(parent, child, target, axes);
        }

        @Override
        public void onStopNestedScroll(ViewParent parent, View target) {
            ViewParentCompat.onStopNestedScroll(parent, target);
        }

        @Override
        public void onNestedScroll(
            ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            ViewParentCompat.onNestedScroll(parent, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }

        @Override
        public void onNestedPreScroll(
            ViewParent parent, View target, int dx, int dy, int[] consumed) {
            ViewParentCompat.onNestedPreScroll(parent, target, dx, dy, consumed);
        }

        @Override
        public boolean onNestedFling(
            ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
            return ViewParentCompat.onNestedFling(parent, target, velocityX, velocityY, consumed);
        }

        @Override
        public boolean onNestedPreFling(
            ViewParent parent, View target, float velocityX, float velocityY) {
            return ViewParentCompat.onNestedPreFling(parent, target, velocityX, velocityY);
        }
    }

    /**
     * Shared by every caller and set only in the static block below; it is not final, so code in
     * the package could replace it.
     */
    static Implementation implementation;

    static {
        // SDK_INT is read once when the class initialises, so the choice stays fixed from then on.
        final int version = Build.VERSION.SDK_INT;
        // Tested from the highest level down; for example, SDK 19 fails the first test and gets
        // Api19Impl, while SDK 10 falls through to BaseImpl.
        if (version >= 21) {
            implementation = new Api21Impl();
        } else if (version >= 19) {
            implementation = new Api19Impl();
        } else if (version >= 14) {
            implementation = new Api14Impl();
        } else {
            implementation = new BaseImpl();
        }
    }

    public static boolean onStartNestedScroll(
        ViewParent parent, View child, View target, int axes) {
        // Each public method forwards its arguments unchanged to the chosen implementation and
        // returns that implementation's result.
        return implementation
            .onStartNestedScroll(parent, child, target, axes);
    }

    public static void onNestedScrollAccepted(
        ViewParent parent, View child, View target, int axes) {
        implementation.onNestedScrollAccepted(parent, child, target, axes);
    }

    public static void onStopNestedScroll(ViewParent parent, View target) {
        implementation.onStopNestedScroll(parent, target);
    }

    public static void onNestedScroll(
        ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        implementation.onNestedScroll(parent, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public static void onNestedPreScroll(
        ViewParent parent, View target, int dx, int dy, int[] consumed) {
        implementation.onNestedPreScroll(parent, target, dx, dy, consumed);
    }

    public static boolean onNestedFling(
        ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        return implementation.onNestedFling(parent, target, velocityX, velocityY, consumed);
    }

    public static boolean onNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
        return implementation.onNestedPreFling(parent, target, velocityX, velocityY);
    }
}
