/*
 * Forwards per-pointer velocity queries to a VelocityTracker for a given pointer id.
 */
package unnamed;

import android.view.VelocityTracker;

class VelocityTrackerHelper {
    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
