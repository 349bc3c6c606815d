package unnamed;

import android.view.View;

/**
 * A direct pass-through to View.getOverScrollMode, with no SDK version check.
 */
class OverScrollCompat {
    public static int getOverScrollMode(View v) {
        return v.getOverScrollMode();
    }
}
