package unnamed;

import android.view.MotionEvent;

/**
 * Receives input from the screen surface.
 */
public interface SurfaceInputListener {
    /**
     * Called with a touch screen motion event.
     *
     * @param event the corresponding touch event
     */
    void onTouchEvent(MotionEvent event);

    /**
     * Called with a scaling factor.
     *
     * @param factor the scaling factor
     */
    void onScale(float factor);
}
