/*
 * Holds one int, the category of the last recorded transition; getState reads it, and resetState
 * sets it back to 0, its value before any record.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class TransitionTracker {

    private final ViewGroup container;
    private int state;

    public TransitionTracker(ViewGroup sceneRoot) {
        container = sceneRoot;
    }

    /**
     * Records the category of the transition between the two views.
     */
    public void recordTransition(View from, View to, int category) {
        state = category;
    }

    public int getState() {
        return state;
    }

    public void resetState(View sceneRoot) {
        state = 0;
    }
}
