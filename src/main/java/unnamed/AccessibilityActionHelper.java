/*
 * Casts between plain Objects and the platform accessibility node and action types, so callers can
 * hold these values as Object.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityActionHelper {

	public static boolean removeAction(Object info, Object action) {
		return ((AccessibilityNodeInfo) info).removeAction(
		(AccessibilityNodeInfo.AccessibilityAction) action);
	}

	static Object createAccessibilityAction(int actionId, CharSequence label) {
		return new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
}
}
