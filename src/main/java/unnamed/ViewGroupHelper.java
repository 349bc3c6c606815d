/*
 * Turns on or off a view group's splitting of touch events among its children.
 */
package unnamed;

import android.view.ViewGroup;

class ViewGroupHelper {

    public static void setMotionEventSplitting(ViewGroup viewGroup, boolean split) {
        viewGroup.setMotionEventSplittingEnabled(split);
    }
}
