/*
 * Static pass-throughs to a MotionEvent's per-pointer accessors; indexes come from
 * findPointerIndex or run from zero to getPointerCount minus one.
 */
package unnamed;

import android.view.MotionEvent;

class MotionEventPointers {

	/**
	 * Gives -1 when the id is absent.
	 */
	public static int findPointerIndex(MotionEvent e, int pointerId) {
		return e.findPointerIndex(pointerId);
	}
	public static int getPointerId(MotionEvent e, int pointerIndex) {
		return e.getPointerId(pointerIndex);
	}
	public static float getX(MotionEvent e, int pointerIndex) {
		return e.getX(pointerIndex);
	}
	public static float getY(MotionEvent e, int pointerIndex) {
		return e.getY(pointerIndex);
	}
	public static int getPointerCount(MotionEvent e) {
		return e.getPointerCount();
	}

}
