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
     * One method per nested-scroll callback; thiz is the parent that receives the call.
     */
    interface Implementation {

        public boolean startNestedScroll(ViewParent thiz, View target, View thatTarget, int axes);

        public void acceptNestedScroll(ViewParent thiz, View target, View thatTarget, int axes);

        public void stopNestedScroll(ViewParent thiz, View target);

        public void dispatchNestedScroll(
            ViewParent thiz, View target, int a, int b, int c, int d);

        public void dispatchNestedPreScroll(
            ViewParent thiz, View target, int a, int b, int[] c);

        public boolean dispatchNestedFling(
            ViewParent thiz, View target, float a, float b, boolean c);

        public boolean dispatchNestedPreFling(ViewParent thiz, View target, float a, float b);
    }

    /**
     * Forwards the calls to parents that implement {@link NestedScrollingParent}; other parents are
     * ignored.
     */
    static class BaseImpl implements Implementation {

        @Override
        public boolean startNestedScroll(
            ViewParent thiz, View target, View thatTarget, int axes) {
            // A parent that is not a NestedScrollingParent reports false, declining the nested
            // scroll.
            return (thiz instanceof NestedScrollingParent) ? ((NestedScrollingParent) thiz)
                .onStartNestedScroll(target, thatTarget, axes) :
                false;
        }

        @Override
        public void acceptNestedScroll(
            ViewParent thiz, View target, View thatTarget, int axes) {
            if (thiz instanceof NestedScrollingParent) {
                ((NestedScrollingParent) thiz)
                    .onNestedScrollAccepted(target, thatTarget, axes);
            }
        }

        @Override
        public void stopNestedScroll(ViewParent thiz, View target) {
            if (thiz instanceof NestedScrollingParent) {
                ((NestedScrollingParent) thiz).onStopNestedScroll(target);
            }
        }

        @Override
        public void dispatchNestedScroll(
            ViewParent thiz, View target, int a, int b, int c, int d) {
            if (thiz instanceof NestedScrollingParent) {
                ((NestedScrollingParent) thiz).onNestedScroll(target, a, b, c, d);
            }
        }

        @Override
        public void dispatchNestedPreScroll(
            ViewParent thiz, View target, int a, int b, int[] c) {
            if (thiz instanceof NestedScrollingParent) {
                ((NestedScrollingParent) thiz).onNestedPreScroll(target, a, b, c);
            }
        }

        @Override
        public boolean dispatchNestedFling(
            ViewParent thiz, View target, float a, float b, boolean c) {
            // Returns false when the parent is not a NestedScrollingParent.
            return (thiz instanceof NestedScrollingParent) ? ((NestedScrollingParent) thiz)
                .onNestedFling(target, a, b, c) :
                false;
        }

        @Override
        public boolean dispatchNestedPreFling(ViewParent thiz, View target, float a, float b) {
            return (thiz instanceof NestedScrollingParent) ?
                ((NestedScrollingParent) thiz).onNestedPreFling(target, a, b) : false;
        }
    }

    /**
     * Adds nothing, so it behaves exactly like BaseImpl.
     */
    static class Api14Impl extends BaseImpl {

    }

    /**
     * Adds nothing, so it behaves exactly like BaseImpl.
     */
    static class Api19Impl extends Api14Impl {

    }

    /**
     * Every call goes through ViewParentCompat instead of the NestedScrollingParent type check.
     */
    static class Api21Impl extends Api19Impl {

        @Override
        public boolean startNestedScroll(
            ViewParent thiz, View target, View thatTarget, int axes) {
            return ViewParentCompat.onStartNestedScroll(thiz, target, thatTarget, axes);
        }

        @Override
        public void acceptNestedScroll(
            ViewParent thiz, View target, View thatTarget, int axes) {
            ViewParentCompat.onNestedScrollAccepted(thiz, target, thatTarget, axes);
        }

        @Override
        public void stopNestedScroll(ViewParent thiz, View target) {
            ViewParentCompat.onStopNestedScroll(thiz, target);
        }

        @Override
        public void dispatchNestedScroll(
            ViewParent thiz, View target, int a, int b, int c, int d) {
            ViewParentCompat.onNestedScroll(thiz, target, a, b, c, d);
        }

        @Override
        public void dispatchNestedPreScroll(
            ViewParent thiz, View target, int a, int b, int[] c) {
            ViewParentCompat.onNestedPreScroll(thiz, target, a, b, c);
        }

        @Override
        public boolean dispatchNestedFling(
            ViewParent thiz, View target, float a, float b, boolean c) {
            return ViewParentCompat.onNestedFling(thiz, target, a, b, c);
        }

        @Override
        public boolean dispatchNestedPreFling(
            ViewParent thiz, View target, float a, float b) {
            return ViewParentCompat.onNestedPreFling(thiz, target, a, b);
        }
    }

    /**
     * Chosen once when the class loads. The checks run from the highest level down, so SDK 19 or
     * 20 gets Api19Impl.
     */
    static Implementation implementation;

    static {
        final int version = Build.VERSION.SDK_INT;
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

    /**
     * The public entry points only forward to the implementation chosen at class load.
     */
    public static boolean startNestedScroll(
        ViewParent thiz, View target, View thatTarget, int axes) {
        return implementation
            .startNestedScroll(thiz, target, thatTarget, axes);
    }

    public static void acceptNestedScroll(
        ViewParent thiz, View target, View thatTarget, int axes) {
        implementation.acceptNestedScroll(thiz, target, thatTarget, axes);
    }

    public static void stopNestedScroll(ViewParent thiz, View target) {
        implementation.stopNestedScroll(thiz, target);
    }

    public static void dispatchNestedScroll(
        ViewParent thiz, View target, int a, int b, int c, int d) {
        implementation.dispatchNestedScroll(thiz, target, a, b, c, d);
    }

    public static void dispatchNestedPreScroll(
        ViewParent thiz, View target, int a, int b, int[] c) {
        implementation.dispatchNestedPreScroll(thiz, target, a, b, c);
    }

    public static boolean dispatchNestedFling(
        ViewParent thiz, View target, float a, float b, boolean c) {
        return implementation.dispatchNestedFling(thiz, target, a, b, c);
    }

    public static boolean dispatchNestedPreFling(ViewParent thiz, View target, float a, float b) {
        return implementation.dispatchNestedPreFling(thiz, target, a, b);
    }
}
