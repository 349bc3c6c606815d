package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Routes drawable calls to the implementation matching the running SDK, chosen once when the class
 * loads.
 */
public final class MICRO_DrawableHelper {
	static class MICRO_BaseImpl implements MICRO_DrawableImpl {
	
		/**
		 * Below SDK 19 drawables never report auto-mirroring.
		 */
		@Override
		public boolean isAutoMirrored(Drawable drawable) {
			return false;
		}
	
		/**
		 * Below SDK 17 layout direction is ignored.
		 */
		@Override
		public void setLayoutDirection(Drawable drawable, int layoutDirection) {
		}
	
	}

	/**
	 * Empty levels inherit everything from the level below; they exist only as steps in the SDK
	 * chain.
	 */
	static class MICRO_Api5Impl extends MICRO_BaseImpl {
	
	}
	
	static class MICRO_Api11Impl extends MICRO_Api5Impl {
	
	}

	static class MICRO_Api17Impl extends MICRO_Api11Impl {
	
		@Override
		public void setLayoutDirection(Drawable drawable, int layoutDirection) {
			DrawableCompat.setLayoutDirection(drawable, layoutDirection);
		}
	
	}

	static class MICRO_Api19Impl extends MICRO_Api17Impl {
	
		@Override
		public boolean isAutoMirrored(Drawable drawable) {
			return DrawableMirroring.isAutoMirrored(drawable);
		}
	
	}

	static class MICRO_Api21Impl extends MICRO_Api19Impl {
	
	}

	/**
	 * SDK 23 and up use a separate setLayoutDirection path; isAutoMirrored stays inherited from
	 * the SDK 19 level.
	 */
	static class MICRO_Api23Impl extends MICRO_Api21Impl {
		@Override
		public void setLayoutDirection(Drawable drawable, int layoutDirection) {
			DrawableCompat.setLayoutDirection(drawable, layoutDirection);
		}
	}
	
	interface MICRO_DrawableImpl {
		boolean isAutoMirrored(Drawable drawable);
	
		void setLayoutDirection(Drawable drawable, int layoutDirection);
	}
	
	static MICRO_DrawableImpl IMPL;
	
	public static boolean isAutoMirrored(Drawable drawable) {
		return IMPL.isAutoMirrored(drawable);
	}
	
	public static void setLayoutDirection(Drawable drawable, int layoutDirection) {
		IMPL.setLayoutDirection(drawable, layoutDirection);
	}
	
	static {
		// Checks run from highest SDK down, so each device gets the most capable implementation.
		if (Build.VERSION.SDK_INT >= 23) {
			IMPL = new MICRO_DrawableHelper.MICRO_Api23Impl();
		} else if (Build.VERSION.SDK_INT >= 21) {
			IMPL = new MICRO_DrawableHelper.MICRO_Api21Impl();
		} else if (Build.VERSION.SDK_INT >= 19) {
			IMPL = new MICRO_DrawableHelper.MICRO_Api19Impl();
		} else if (Build.VERSION.SDK_INT >= 17) {
			IMPL = new MICRO_DrawableHelper.MICRO_Api17Impl();
		} else if (Build.VERSION.SDK_INT >= 11) {
			IMPL = new MICRO_DrawableHelper.MICRO_Api11Impl();
		} else if (Build.VERSION.SDK_INT >= 5) {
			IMPL = new MICRO_DrawableHelper.MICRO_Api5Impl();
		} else {
			IMPL = new MICRO_DrawableHelper.MICRO_BaseImpl();
		}
	
	}
}
