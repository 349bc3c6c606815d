/*
 * Returns the current velocity of an object cast to OverScroller.
 */
package unnamed;

import android.widget.OverScroller;

class OverScrollerVelocity {
    public static float getCurrentVelocity(Object scroller) {
        return ((OverScroller) scroller).getCurrVelocity();
    }
}
