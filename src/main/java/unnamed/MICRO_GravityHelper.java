package unnamed;

import android.view.Gravity;

class MICRO_GravityHelper {

	public static int getAbsoluteGravity(int gravity, int layoutDirection) {
		// Resolves start/end gravity into left/right for the given layout direction.
		return Gravity.getAbsoluteGravity(gravity, layoutDirection);
}
}
