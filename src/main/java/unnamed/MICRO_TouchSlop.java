package unnamed;

import android.os.Build;
import android.support.v4.view.ViewConfigurationCompat;
import android.view.ViewConfiguration;

public final class MICRO_TouchSlop {
    static MICRO_Impl impl;

    static {
        // Chosen once per process by SDK level.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 14) {
            impl = new MICRO_IcsImpl();
        } else if (version >= 11) {
            impl = new MICRO_HoneycombImpl();
        } else if (version >= 8) {
            // Honeycomb and ICS add nothing to Froyo, so every level from 8 up goes through
            // ViewConfigurationCompat.getScaledPagingTouchSlop.
            impl = new MICRO_FroyoImpl();
        } else {
            // Below level 8 the scaled slop is read directly from the config.
            impl = new MICRO_BaseImpl();
        }
    }

    public static int getTouchSlop(ViewConfiguration config) {
        return impl.getTouchSlop(config);
    }

    static interface MICRO_Impl {
        public int getTouchSlop(ViewConfiguration config);
    }

    static class MICRO_BaseImpl implements MICRO_Impl {
        @Override
        public int getTouchSlop(ViewConfiguration config) {
            return config.getScaledTouchSlop();
        }
    }

    static class MICRO_FroyoImpl extends MICRO_BaseImpl {
        @Override
        public int getTouchSlop(ViewConfiguration config) {
            return ViewConfigurationCompat.getScaledPagingTouchSlop(config);
        }
    }

    static class MICRO_HoneycombImpl extends MICRO_FroyoImpl {
    }

    static class MICRO_IcsImpl extends MICRO_HoneycombImpl {
    }
}
