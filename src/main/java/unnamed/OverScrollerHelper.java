/*
 * Wraps OverScroller calls behind Object parameters, so callers hold the scroller as an untyped
 * value and pass it back to each helper. Every method casts its argument to OverScroller, so any
 * other object throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

class OverScrollerHelper {

    public static Object create(Context context, Interpolator interpolator) {
        // A null interpolator falls back to the OverScroller's default one.
        return interpolator != null ?
                new OverScroller(context, interpolator) :
                new OverScroller(context);
    }

    public static boolean isFinished(Object scroller) {
        return ((OverScroller) scroller).isFinished();
    }

    public static int getCurrX(Object scroller) {
        return ((OverScroller) scroller).getCurrX();
    }

    public static int getCurrY(Object scroller) {
        return ((OverScroller) scroller).getCurrY();
    }

    public static boolean computeScrollOffset(Object scroller) {
        // Returns true while the animation is still running and advances the current position.
        return ((OverScroller) scroller).computeScrollOffset();
    }

    public static void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
        ((OverScroller) scroller).startScroll(startX, startY, dx, dy);
    }

    /**
     * Same as startScroll but with an explicit duration in milliseconds instead of the default.
     */
    public static void startScrollWithDuration(Object scroller, int startX, int startY, int dx, int dy, int duration) {
        ((OverScroller) scroller).startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * overX and overY allow the fling to overshoot the min/max bounds by that many pixels.
     */
    public static void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        ((OverScroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    public static void abortAnimation(Object scroller) {
        ((OverScroller) scroller).abortAnimation();
    }

    public static int getFinalX(Object scroller) {
        return ((OverScroller) scroller).getFinalX();
    }

    public static int getFinalY(Object scroller) {
        return ((OverScroller) scroller).getFinalY();
    }

    public static boolean springBack(Object scroller, int startX, int startY, int minX, int maxX, int minY, int maxY) {
        // Returns true when the start position is outside the bounds and a spring-back animation
        // was started.
        return ((OverScroller) scroller).springBack(startX, startY, minX, maxX, minY, maxY);
    }

}
