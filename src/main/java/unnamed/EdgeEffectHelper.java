package unnamed;

import android.widget.EdgeEffect;

class EdgeEffectHelper {
    /**
     * edgeEffect must be an EdgeEffect. The result is always true.
     */
    public static boolean onPull(Object edgeEffect, float deltaDistance, float displacement) {
        ((EdgeEffect) edgeEffect).onPull(deltaDistance, displacement);
        return true;
    }
}
