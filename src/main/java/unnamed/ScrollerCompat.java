/*
 * Gives callers one scroller API across platform levels. At construction it picks an
 * implementation from the running SDK level and lets that implementation create the underlying
 * scroller object. The wrapper holds that object as an untyped Object and hands it back to the
 * same implementation on every call, so the implementation and the object form a pair created
 * together. Levels 9 and up go through OverScrollerHelper, and level 14 and up also read a real
 * velocity. Below 9 a plain android.widget.Scroller is used; that path reports zero velocity,
 * drops the overscroll distances of fling and never springs back.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScrollerCompat {
    /**
     * Chosen in the constructor from the SDK level; it must stay paired with the scroller object
     * it created.
     */
    ScrollerImpl impl;
    /**
     * Created by impl.create. Its concrete type depends on which implementation made it, so only
     * that implementation casts and uses it.
     */
    Object scroller;

    /**
     * Strategy for one platform level. Each method receives the scroller object that the same
     * strategy's create returned.
     */
    interface ScrollerImpl {
        boolean computeScrollOffset(Object scroller);

        void abortAnimation(Object scroller);

        boolean springBack(Object scroller, int startX, int startY, int minX, int maxX, int minY, int maxY);

        void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

        int getCurrX(Object scroller);

        int getCurrY(Object scroller);

        float getCurrVelocity(Object scroller);

        int getFinalX(Object scroller);

        int getFinalY(Object scroller);

        boolean isFinished(Object scroller);

        void startScroll(Object scroller, int startX, int startY, int dx, int dy);

        void startScrollWithDuration(Object scroller, int startX, int startY, int dx, int dy, int duration);

        Object create(Context context, Interpolator interpolator);
    }

    /**
     * Fallback for the oldest levels, backed directly by android.widget.Scroller.
     */
    static class ScrollerApi1 implements ScrollerImpl {
        @Override
        public Object create(Context context, Interpolator interpolator) {
            // Without an interpolator, the Scroller's own default is used instead of passing null.
            return interpolator != null ? new Scroller(context, interpolator) : new Scroller(context);
        }

        @Override
        public boolean isFinished(Object scroller) {
            return ((Scroller) scroller).isFinished();
        }

        @Override
        public int getCurrX(Object scroller) {
            return ((Scroller) scroller).getCurrX();
        }

        @Override
        public int getCurrY(Object scroller) {
            return ((Scroller) scroller).getCurrY();
        }

        @Override
        public float getCurrVelocity(Object scroller) {
            // This path has no velocity reading, so callers always see 0.
            return 0.0f;
        }

        @Override
        public boolean computeScrollOffset(Object scroller) {
            return ((Scroller) scroller).computeScrollOffset();
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
            ((Scroller) scroller).startScroll(startX, startY, dx, dy);
        }

        @Override
        public void startScrollWithDuration(Object scroller, int startX, int startY, int dx, int dy, int duration) {
            ((Scroller) scroller).startScroll(startX, startY, dx, dy, duration);
        }

        /**
         * overX and overY are accepted but not passed on, so the fling ends within the min and max
         * bounds.
         */
        @Override
        public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            ((Scroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void abortAnimation(Object scroller) {
            ((Scroller) scroller).abortAnimation();
        }

        @Override
        public int getFinalX(Object scroller) {
            return ((Scroller) scroller).getFinalX();
        }

        @Override
        public int getFinalY(Object scroller) {
            return ((Scroller) scroller).getFinalY();
        }

        /**
         * Starts no animation and leaves the scroller unchanged, reporting false.
         */
        @Override
        public boolean springBack(Object scroller, int startX, int startY, int minX, int maxX, int minY, int maxY) {
            return false;
        }
    }

    /**
     * Routes through OverScrollerHelper, which also receives the overscroll arguments.
     */
    static class ScrollerApi9 implements ScrollerImpl {
        @Override
        public Object create(Context context, Interpolator interpolator) {
            return OverScrollerHelper.create(context, interpolator);
        }

        @Override
        public boolean isFinished(Object scroller) {
            return OverScrollerHelper.isFinished(scroller);
        }

        @Override
        public int getCurrX(Object scroller) {
            return OverScrollerHelper.getCurrX(scroller);
        }

        @Override
        public int getCurrY(Object scroller) {
            return OverScrollerHelper.getCurrY(scroller);
        }

        /**
         * Still 0 at levels 9 to 13; ScrollerApi14 overrides this.
         */
        @Override
        public float getCurrVelocity(Object scroller) {
            return 0.0f;
        }

        @Override
        public boolean computeScrollOffset(Object scroller) {
            return OverScrollerHelper.computeScrollOffset(scroller);
        }

        @Override
        public void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
            OverScrollerHelper.startScroll(scroller, startX, startY, dx, dy);
        }

        @Override
        public void startScrollWithDuration(Object scroller, int startX, int startY, int dx, int dy, int duration) {
            OverScrollerHelper.startScrollWithDuration(scroller, startX, startY, dx, dy, duration);
        }

        @Override
        public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            OverScrollerHelper.fling(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void abortAnimation(Object scroller) {
            OverScrollerHelper.abortAnimation(scroller);
        }

        @Override
        public int getFinalX(Object scroller) {
            return OverScrollerHelper.getFinalX(scroller);
        }

        @Override
        public int getFinalY(Object scroller) {
            return OverScrollerHelper.getFinalY(scroller);
        }

        @Override
        public boolean springBack(Object scroller, int startX, int startY, int minX, int maxX, int minY, int maxY) {
            return OverScrollerHelper.springBack(scroller, startX, startY, minX, maxX, minY, maxY);
        }
    }

    /**
     * Same as ScrollerApi9, except that velocity comes from OverScrollerVelocity.
     */
    static class ScrollerApi14 extends ScrollerApi9 {
        @Override
        public float getCurrVelocity(Object scroller) {
            return OverScrollerVelocity.getCurrentVelocity(scroller);
        }
    }

    /**
     * Reads the running device's SDK level and passes it to the constructor, which makes the
     * choice.
     */
    public static ScrollerCompat create(Context context, Interpolator interpolator) {
        return new ScrollerCompat(Build.VERSION.SDK_INT, context, interpolator);
    }

    private ScrollerCompat(int apiVersion, Context context, Interpolator interpolator) {
        // Thresholds are tested highest first. At level 10 the first test fails and the second
        // picks ScrollerApi9; at level 8 both fail and ScrollerApi1 is used.
        if (apiVersion >= 14) {
            this.impl = new ScrollerApi14();
        } else if (apiVersion >= 9) {
            this.impl = new ScrollerApi9();
        } else {
            this.impl = new ScrollerApi1();
        }
        // Must come after impl is set, since the implementation decides the scroller's concrete
        // type.
        this.scroller = this.impl.create(context, interpolator);
    }

    public boolean isFinished() {
        return this.impl.isFinished(this.scroller);
    }

    public int getCurrX() {
        return this.impl.getCurrX(this.scroller);
    }

    public int getCurrY() {
        return this.impl.getCurrY(this.scroller);
    }

    public int getFinalX() {
        return this.impl.getFinalX(this.scroller);
    }

    public int getFinalY() {
        return this.impl.getFinalY(this.scroller);
    }

    /**
     * Real only on level 14 and up; lower levels always give 0.
     */
    public float getCurrVelocity() {
        return this.impl.getCurrVelocity(this.scroller);
    }

    /**
     * As with the platform Scroller, this advances the animation to the current time and returns
     * true while it is still running. Afterwards getCurrX and getCurrY hold the new position.
     */
    public boolean computeScrollOffset() {
        return this.impl.computeScrollOffset(this.scroller);
    }

    /**
     * Uses the platform's default duration; the overload with a duration takes an explicit one.
     */
    public void startScroll(int startX, int startY, int dx, int dy) {
        this.impl.startScroll(this.scroller, startX, startY, dx, dy);
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.impl.startScrollWithDuration(this.scroller, startX, startY, dx, dy, duration);
    }

    /**
     * On levels below 9, overX and overY have no effect.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        this.impl.fling(this.scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    /**
     * Below level 9 this always returns false and moves nothing.
     */
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        return this.impl.springBack(this.scroller, startX, startY, minX, maxX, minY, maxY);
    }

    public void abortAnimation() {
        this.impl.abortAnimation(this.scroller);
    }
}
