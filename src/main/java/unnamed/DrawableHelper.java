/*
 * Picks one drawable-feature implementation by platform version when the class loads, and routes
 * isAutoMirrored and setLayoutDirection through it. Below API 17, auto-mirroring reads false and
 * layout direction is ignored. From 17, the direction goes to DrawableCompat, and from 19,
 * auto-mirroring is read through DrawableMirroring. Levels 5, 11 and 21 add nothing to their
 * parents, so they act like the level below them.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;

public final class DrawableHelper {
	static class BaseImpl implements DrawableImpl {
	
		@Override
		public boolean isAutoMirrored(Drawable drawable) {
			return false;
		}
	
		@Override
		public void setLayoutDirection(Drawable drawable, int layoutDirection) {
		}
	
	}

	static class Api5Impl extends BaseImpl {
	
	}
	
	static class Api11Impl extends Api5Impl {
	
	}

	static class Api17Impl extends Api11Impl {
	
		@Override
		public void setLayoutDirection(Drawable drawable, int layoutDirection) {
			DrawableCompat.setLayoutDirection(drawable, layoutDirection);
		}
	
	}

	static class Api19Impl extends Api17Impl {
	
		@Override
		public boolean isAutoMirrored(Drawable drawable) {
			return DrawableMirroring.isAutoMirrored(drawable);
		}
	
	}

	static class Api21Impl extends Api19Impl {
	
	}

	static class Api23Impl extends Api21Impl {
		@Override
		public void setLayoutDirection(Drawable drawable, int layoutDirection) {
			DrawableCompat.setLayoutDirection(drawable, layoutDirection);
		}
	}
	
	interface DrawableImpl {
		boolean isAutoMirrored(Drawable drawable);
	
		void setLayoutDirection(Drawable drawable, int layoutDirection);
	}
	
	/**
	 * Set once by the static block below; every public call goes through it.
	 */
	static DrawableImpl IMPL;
	
	public static boolean isAutoMirrored(Drawable drawable) {
		return IMPL.isAutoMirrored(drawable);
	}
	
	public static void setLayoutDirection(Drawable drawable, int layoutDirection) {
		IMPL.setLayoutDirection(drawable, layoutDirection);
	}
	
	static {
		// Checked from highest to lowest, so the first matching level wins; e.g. API 22 gets
		// Api21Impl, which behaves as Api19Impl.
		if (Build.VERSION.SDK_INT >= 23) {
			IMPL = new DrawableHelper.Api23Impl();
		} else if (Build.VERSION.SDK_INT >= 21) {
			IMPL = new DrawableHelper.Api21Impl();
		} else if (Build.VERSION.SDK_INT >= 19) {
			IMPL = new DrawableHelper.Api19Impl();
		} else if (Build.VERSION.SDK_INT >= 17) {
			IMPL = new DrawableHelper.Api17Impl();
		} else if (Build.VERSION.SDK_INT >= 11) {
			IMPL = new DrawableHelper.Api11Impl();
		} else if (Build.VERSION.SDK_INT >= 5) {
			IMPL = new DrawableHelper.Api5Impl();
		} else {
			IMPL = new DrawableHelper.BaseImpl();
		}
	
	}
}
