/*
 * Static passthrough that reads one axis value from a motion event.
 */
package unnamed;

import android.view.MotionEvent;

class MotionEvents {

    static float getAxisValue(MotionEvent event, int axis) {
        return event.getAxisValue(axis);
    }
}
