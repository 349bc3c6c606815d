/*
 * Answers pointer queries on a MotionEvent through one implementation chosen by SDK level when the
 * class loads. The static methods forward to impl, and each subclass extends the one for the level
 * below, overriding only what that level adds. BaseImpl reports a single pointer with index and id
 * 0, and zeros for source and axis values.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

public final class MotionEventCompat {

	public static int getActionMasked(MotionEvent event) {
		// ACTION_MASK keeps the low byte, so a second-pointer ACTION_POINTER_DOWN of 0x0105 yields
		// 5.
		return event.getAction() & MotionEvent.ACTION_MASK;
	}
	
	public static int getActionIndex(MotionEvent event) {
		// The pointer index sits in bits 8 to 15: for 0x0105, (0x0105 & 0xff00) >> 8 gives 1.
		return (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
				>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}
	
	public static int getPointerId(MotionEvent event, int pointerIndex) {
		return impl.getPointerId(event, pointerIndex);
	}

	public static int findPointerIndex(MotionEvent event, int pointerId) {
		return impl.findPointerIndex(event, pointerId);
	}

	interface MotionEventImpl {
		int getPointerId(MotionEvent event, int pointerIndex);
		int findPointerIndex(MotionEvent event, int pointerId);
		float getX(MotionEvent event, int pointerIndex);
		float getY(MotionEvent event, int pointerIndex);
		int getPointerCount(MotionEvent event);
		int getSource(MotionEvent event);
		float getAxisValue(MotionEvent event, int axis);
	}
	
	static class BaseImpl implements MotionEventImpl {
		public int getPointerId(MotionEvent event, int pointerIndex) {
			// Only index 0 maps to id 0; any other index gives -1 rather than throwing.
			return pointerIndex == 0 ? 0 : -1;
		}

		public int findPointerIndex(MotionEvent event, int pointerId) {
			// Only id 0 resolves; any other id throws.
			if (pointerId == 0) {
				return 0;
			}
			throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
		}

		public float getX(MotionEvent event, int pointerIndex) {
			if (pointerIndex == 0) {
				return event.getX();
			}
			throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
		}

		public float getY(MotionEvent event, int pointerIndex) {
			if (pointerIndex == 0) {
				return event.getY();
			}
			throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
		}

		public int getPointerCount(MotionEvent event) {
			return 1;
		}

		/**
		 * Returns 0 below SDK 9, where Api9Impl takes over.
		 */
		public int getSource(MotionEvent event) {
			return 0;
		}

		public float getAxisValue(MotionEvent event, int axis) {
			return 0;
		}
	}
	
	/**
	 * Overrides only the five pointer methods, so getSource() and getAxisValue() still return
	 * BaseImpl's zeros at this level.
	 */
	static class Api5Impl extends BaseImpl {

		public int getPointerId(MotionEvent event, int pointerIndex) {
			return MotionEventPointers.getPointerId(event, pointerIndex);
		}

		public int findPointerIndex(MotionEvent event, int pointerId) {
			return MotionEventPointers.findPointerIndex(event, pointerId);
		}

		public float getX(MotionEvent event, int pointerIndex) {
			return MotionEventPointers.getX(event, pointerIndex);
		}

		public float getY(MotionEvent event, int pointerIndex) {
			return MotionEventPointers.getY(event, pointerIndex);
		}

		public int getPointerCount(MotionEvent event) {
			return MotionEventPointers.getPointerCount(event);
		}
	}

	static class Api9Impl extends Api5Impl {
		@Override
		public int getSource(MotionEvent event) {
			return MotionEventHelper.getSource(event);
		}
	}

	static class Api12Impl extends Api9Impl {
		@Override
		public float getAxisValue(MotionEvent event, int axis) {
			return MotionEvents.getAxisValue(event, axis);
		}
	}

	/**
	 * Set once in the static block below; for SDK_INT 10 it is an Api9Impl, with real pointer
	 * methods and source but getAxisValue() returning 0.
	 */
	static MotionEventImpl impl;
	static {
		if (Build.VERSION.SDK_INT >= 12) {
			impl = new Api12Impl();
		} else if (Build.VERSION.SDK_INT >= 9) {
			impl = new Api9Impl();
		} else if (Build.VERSION.SDK_INT >= 5) {
			impl = new Api5Impl();
		} else {
			impl = new BaseImpl();
		}
	}

	public static int getSource(MotionEvent event) {
		return impl.getSource(event);
	}
	
	public static float getX(MotionEvent event, int pointerIndex) {
		return impl.getX(event, pointerIndex);
	}

	public static float getY(MotionEvent event, int pointerIndex) {
		return impl.getY(event, pointerIndex);
	}

	public static int getPointerCount(MotionEvent event) {
		return impl.getPointerCount(event);
	}
	public static float getAxisValue(MotionEvent event, int axis) {
		return impl.getAxisValue(event, axis);
	}
}
