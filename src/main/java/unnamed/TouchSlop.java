/*
 * Picks, once at class load, how the paging touch slop is read for the running SDK level. From
 * level 8 up it comes from ViewConfigurationCompat; below that, the plain scaled touch slop stands
 * in. HoneycombImpl and IcsImpl only inherit FroyoImpl.
 */
package unnamed;

import android.os.Build;
import android.support.v4.view.ViewConfigurationCompat;
import android.view.ViewConfiguration;

public final class TouchSlop {
    /**
     * Set by the static block and never changed afterwards.
     */
    static Impl impl;

    static {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 14) {
            impl = new IcsImpl();
        } else if (version >= 11) {
            impl = new HoneycombImpl();
        } else if (version >= 8) {
            // Honeycomb and ICS add nothing to Froyo, so every level from 8 up goes through
            // ViewConfigurationCompat.getScaledPagingTouchSlop.
            impl = new FroyoImpl();
        } else {
            impl = new BaseImpl();
        }
    }

    public static int getScaledPagingTouchSlop(ViewConfiguration config) {
        return impl.getScaledPagingTouchSlop(config);
    }

    static interface Impl {
        public int getScaledPagingTouchSlop(ViewConfiguration config);
    }

    static class BaseImpl implements Impl {
        @Override
        public int getScaledPagingTouchSlop(ViewConfiguration config) {
            // Below level 8 the ordinary scaled touch slop is returned in place of the paging one.
            return config.getScaledTouchSlop();
        }
    }

    static class FroyoImpl extends BaseImpl {
        @Override
        public int getScaledPagingTouchSlop(ViewConfiguration config) {
            return ViewConfigurationCompat.getScaledPagingTouchSlop(config);
        }
    }

    static class HoneycombImpl extends FroyoImpl {
    }

    static class IcsImpl extends HoneycombImpl {
    }
}
