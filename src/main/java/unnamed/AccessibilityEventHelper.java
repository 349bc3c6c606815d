/*
 * Wraps an accessibility event as an AccessibilityRecordWrapper. On class load it also picks one
 * implementation object by SDK level: 19 and up, 14 to 18, or below 14.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventHelper {
	
	public static AccessibilityRecordWrapper asRecord(AccessibilityEvent event) {
		return new AccessibilityRecordWrapper(event);
	}

	static interface Impl {}

	static class BaseImpl implements Impl {}

	static class IcsImpl extends BaseImpl {}

	static class KitKatImpl extends IcsImpl {}

	private static Impl impl;

	static {
		// The checks run from the highest level down, so a level-19 device gets KitKatImpl and not
		// IcsImpl.
		if (Build.VERSION.SDK_INT >= 19) {
			impl = new KitKatImpl();
		} else if (Build.VERSION.SDK_INT >= 14) {
			impl = new IcsImpl();
		} else {
			impl = new BaseImpl();
		}
	}
}
