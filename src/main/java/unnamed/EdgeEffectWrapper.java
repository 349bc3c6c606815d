package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

/**
 * Version-independent edge effect. The platform object is held as an Object and every call goes
 * through IMPL.
 */
public final class EdgeEffectWrapper {
    private Object edgeEffect;

    /**
     * Creates the underlying edge effect for the given context.
     * @param context Context passed to the implementation
     */
    public EdgeEffectWrapper(Context context) {
        // Below API 14 create returns null. The base implementation ignores edgeEffect and does
        // nothing.
        edgeEffect = IMPL.create(context);
    }

    /**
     * Set the size of this edge effect.
     *
     * @param width Effect width
     * @param height Effect height
     */
    public void setSize(int width, int height) {
        IMPL.setSize(edgeEffect, width, height);
    }

    /**
     * Reports if this effect's animation is finished.
     */
    public boolean isFinished() {
        return IMPL.isFinished(edgeEffect);
    }

    /**
     * Immediately finish the current animation.
     */
    public void finish() {
        IMPL.finish(edgeEffect);
    }

    /**
     * Reports a pull away from the edge.
     *
     * @param deltaDistance Change in distance since the last call.
     */
    public boolean onPull(float deltaDistance) {
        return IMPL.onPull(edgeEffect, deltaDistance);
    }


    /**
    * Reports an impact at the given velocity.
    *
    * @param velocity Velocity at impact.
    */
    public boolean onAbsorb(int velocity) {
        return IMPL.onAbsorb(edgeEffect, velocity);
    }

    /**
     * Draw into the provided canvas.
     *
     * @param canvas Canvas to draw into
     */

    public boolean draw(Canvas canvas) {
        return IMPL.draw(edgeEffect, canvas);
    }

    /**
     * Reports a pull away from the edge together with the position of the pull.
     *
     * @param deltaDistance Change in distance since the last call.
     * @param displacement The displacement of the point initiating the pull.
     */
    public boolean onPull(float deltaDistance, float displacement) {
        // Below API 21 the displacement is dropped and only deltaDistance is used.
        return IMPL.onPull(edgeEffect, deltaDistance, displacement);
    }

    /**
     * Reports that the touch interaction with the edge was released.
     */
    public boolean onRelease() {
        return IMPL.onRelease(edgeEffect);
    }

    //----------------------------------------------------------------

    /**
     * Interface that defines the functionality used.
     */
    interface EdgeEffectImpl {
        Object create(Context context);
        void setSize(Object edgeEffect, int width, int height);
        boolean isFinished(Object edgeEffect);
        void finish(Object edgeEffect);
        boolean onPull(Object edgeEffect, float deltaDistance);
        boolean onRelease(Object edgeEffect);
        boolean onAbsorb(Object edgeEffect, int velocity);
        boolean draw(Object edgeEffect, Canvas canvas);

        boolean onPull(Object edgeEffect, float deltaDistance, float displacement);
    }

    static class BaseEdgeEffectImpl implements EdgeEffectImpl {

        @Override
        public Object create(Context context) {
            return null;
        }

        @Override
        public void setSize(Object edgeEffect, int width, int height) {

        }

        @Override
        public boolean isFinished(Object edgeEffect) {
            // With no effect, reports finished and draws nothing (returns false).
            return true;
        }

        @Override
        public void finish(Object edgeEffect) {

        }

        @Override
        public boolean onPull(Object edgeEffect, float deltaDistance) {
            return false;
        }

        @Override
        public boolean onRelease(Object edgeEffect) {
            return false;
        }

        @Override
        public boolean onAbsorb(Object edgeEffect, int velocity) {
            return false;
        }

        @Override
        public boolean draw(Object edgeEffect, Canvas canvas) {
            return false;
        }

        @Override
        public boolean onPull(Object edgeEffect, float deltaDistance, float displacement) {
            return false;
        }
    }

    static class IcsEdgeEffectImpl implements EdgeEffectImpl {
        @Override
        public Object create(Context context) {
            return EdgeEffectCompat.create(context);
        }

        @Override
        public void setSize(Object edgeEffect, int width, int height) {
            EdgeEffectCompat.setSize(edgeEffect, width, height);
        }

        @Override
        public boolean isFinished(Object edgeEffect) {
            return EdgeEffectCompat.isFinished(edgeEffect);
        }

        @Override
        public void finish(Object edgeEffect) {
            EdgeEffectCompat.finish(edgeEffect);
        }

        @Override
        public boolean onPull(Object edgeEffect, float deltaDistance) {
            return EdgeEffectCompat.onPull(edgeEffect, deltaDistance);
        }

        @Override
        public boolean onPull(Object edgeEffect, float deltaDistance, float displacement) {
            // The ICS helper takes one distance, so displacement is not passed on.
            return EdgeEffectCompat.onPull(edgeEffect, deltaDistance);
        }

        @Override
        public boolean onRelease(Object edgeEffect) {
            return EdgeEffectCompat.onRelease(edgeEffect);
        }

        @Override
        public boolean onAbsorb(Object edgeEffect, int velocity) {
            return EdgeEffectCompat.onAbsorb(edgeEffect, velocity);
        }

        @Override
        public boolean draw(Object edgeEffect, Canvas canvas) {
            return EdgeEffectCompat.draw(edgeEffect, canvas);
        }
    }

    static class LollipopEdgeEffectImpl extends IcsEdgeEffectImpl {
        @Override
        public boolean onPull(Object edgeEffect, float deltaDistance, float displacement) {
            // Only this level passes the pull position through.
            return EdgeEffectHelper.onPull(edgeEffect, deltaDistance, displacement);
        }
    }

    /**
     * Assigned once in the static initializer, before any instance can be created.
     */
    private static EdgeEffectImpl IMPL;
    static {
        final int version = Build.VERSION.SDK_INT;
        // API 21 and up gets the positional pull, API 14 and up the platform effect, and lower
        // levels the no-op base.
        if (version >= 21) {
            IMPL = new LollipopEdgeEffectImpl();
        } else if (version >= 14) {
            IMPL = new IcsEdgeEffectImpl();
        } else {
            IMPL = new BaseEdgeEffectImpl();
        }
    }
}
