package unnamed;

import android.view.MotionEvent;

/**
 * Supports interaction with {@link MotionEvent}.
 */
class MotionEventHelper {
	/**
	 * Retrieve the source of the event.
	 * @return the device that generated this event or <code>InputDevice.SOURCE_UNKNOWN</code>.
	 */
    public static int getSource(MotionEvent motionEvent) {
        // The result is a bit field of InputDevice SOURCE_ flags, so test it with bit masks rather
        // than equality.
        return motionEvent.getSource();
    }
}
