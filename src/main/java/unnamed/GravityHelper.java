/*
 * Resolves relative gravity to absolute gravity through the platform Gravity call.
 */
package unnamed;

import android.view.Gravity;

class GravityHelper {

	public static int getAbsoluteGravity(int gravity, int layoutDirection) {
		return Gravity.getAbsoluteGravity(gravity, layoutDirection);
}
}
