package unnamed;

import android.os.Build;
import android.view.KeyEvent;

/**
 * Helper for querying the meta state of a {@link KeyEvent} and for starting its tracking.
 */
public final class MetaKeys {
    // Implementation chosen once by API level.
    static MetaStateImpl IMPL;

    /**
     * Returns if a set of meta modifiers are present.
     */
    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        // IMPL is assigned in the static initializer, so it is set before any call.
        return IMPL.metaStateHasModifiers(event.getMetaState(), modifiers);
    }

    /**
     * Returns if a meta state has no modifiers set.
     */
    public static boolean hasNoModifiers(KeyEvent event) {
      return IMPL.metaStateHasNoModifiers(event.getMetaState());
    }

    /**
     * Starts tracking the key event.
     */

    public static void startTracking(KeyEvent event) {
        IMPL.startTracking(event);
    }

    //----------------------------------------------------------------

    /**
     * Interface that defines the meta key functionality used.
     */
    interface MetaStateImpl {
        boolean metaStateHasModifiers(int metaState, int modifiers);
        boolean metaStateHasNoModifiers(int metaState);
        void startTracking(KeyEvent event);
    }

    /**
     * Meta state handling computed directly from the state bits.
     */
    static class BaseMetaStateImpl implements MetaStateImpl {

        /**
         * Prepares state for an exact comparison. If the generic bit is requested, the side bits
         * are cleared so either side matches. If only a side is requested, the generic bit is
         * cleared. Requesting both throws.
         */
        private static int updateMetaState(int state, int modifiers,
                int basic, int left, int right) {
            // Basic modifier requested?
            final boolean wasBasic = (modifiers & basic) != 0;

            // Left or right modifier requested?
            final int directional = left | right;
            final boolean wasDirectional = (modifiers & directional) != 0;

            if (wasBasic) {
                // basic and directional modifiers may not be requested together
                if (wasDirectional) {
                    throw new IllegalArgumentException("bad arguments");
                }
                state &= ~directional;
            } else if (wasDirectional) {
                state &= ~basic;
            }
            return state;
        }

        public int normalizeMetaState(int state) {
            // Any left or right bit also sets the matching generic bit. For example,
            // META_SHIFT_LEFT_ON adds META_SHIFT_ON.
            if ((state & (KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) != 0)
                state |= KeyEvent.META_SHIFT_ON;
            if ((state & (KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON)) != 0)
                state |= KeyEvent.META_ALT_ON;
            state &= 0xf7;
            return state;
        }

        @Override
        public boolean metaStateHasModifiers(int metaState, int modifiers) {
            metaState = normalizeMetaState(metaState) & 0xf7;

          // Both shift and alt are reduced before the compare. A request for META_SHIFT_ON
          // therefore matches either shift key, but any other modifier held makes the result
          // false.
          metaState = updateMetaState(metaState, modifiers,
                  KeyEvent.META_SHIFT_ON,
                  KeyEvent.META_SHIFT_LEFT_ON,
                  KeyEvent.META_SHIFT_RIGHT_ON);

          metaState = updateMetaState(metaState, modifiers,
                  KeyEvent.META_ALT_ON,
                  KeyEvent.META_ALT_LEFT_ON,
                  KeyEvent.META_ALT_RIGHT_ON);

            // check if meta states match exactly
          return metaState == modifiers;
        }

        @Override
        public boolean metaStateHasNoModifiers(int metaState) {
            return (normalizeMetaState(metaState) & 0xf7) == 0;
        }

        @Override
        public void startTracking(KeyEvent event) {
            // do nothing by default
        }
    }

    /**
     * Starts tracking through KeyEvent.startTracking.
     */
    static class EclairMetaStateImpl extends BaseMetaStateImpl {
        @Override
        public void startTracking(KeyEvent event) {
            event.startTracking();
        }
    }

    /**
     * All three checks go to the platform helper, and startTracking is inherited from
     * EclairMetaStateImpl.
     */
    static class HoneycombMetaStateImpl extends EclairMetaStateImpl {
        @Override
        public int normalizeMetaState(int state) {
            return KeyEvent.normalizeMetaState(state);
        }

        @Override
        public boolean metaStateHasModifiers(int metaState, int modifiers) {
            return KeyEvent.metaStateHasModifiers(metaState, modifiers);
        }

        @Override
        public boolean metaStateHasNoModifiers(int metaState) {
            return KeyEvent.metaStateHasNoModifiers(metaState);
        }
    }

    //----------------------------------------------------------------

    static {
        final int version = Build.VERSION.SDK_INT;
        // EclairMetaStateImpl is only reached through its Honeycomb subclass. On older levels,
        // startTracking does nothing.
        if (version >= Build.VERSION_CODES.HONEYCOMB) {
            IMPL = new HoneycombMetaStateImpl();
        } else {
            IMPL = new BaseMetaStateImpl();
        }
    }
}
