package unnamed;

import android.widget.EdgeEffect;

class EdgeEffectHelper {
    /**
     * scroller must be an EdgeEffect. The result is always true.
     */
    public static boolean onPull3(Object scroller, float deltaDistance, float displacement) {
        ((EdgeEffect) scroller).onPull(deltaDistance, displacement);
        return true;
    }
}
