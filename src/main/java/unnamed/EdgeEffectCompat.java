/*
 * Casts each Object handle to android.widget.EdgeEffect and forwards the call, so only handles
 * made by create() may be passed; any other object fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * Static wrappers around {@link EdgeEffect} working on untyped instances.
 */
class EdgeEffectCompat {

	public static Object create(Context context) {
		return new EdgeEffect(context);
	}
	
	public static void setSize(Object edgeEffect, int width, int height) {
		((EdgeEffect) edgeEffect).setSize(width, height);
	}

	public static boolean isFinished(Object edgeEffect) {
		return ((EdgeEffect) edgeEffect).isFinished();
	}

	public static void finish(Object edgeEffect) {
		((EdgeEffect) edgeEffect).finish();
	}

	/**
	 * Always returns true, as does onAbsorb().
	 */
	public static boolean onPull(Object edgeEffect, float deltaDistance) {
		((EdgeEffect) edgeEffect).onPull(deltaDistance);
		return true;
	}

	/**
	 * Reports whether the effect is already finished right after release, read from the same
	 * instance.
	 */
	public static boolean onRelease(Object edgeEffect) {
		EdgeEffect eff = (EdgeEffect) edgeEffect;
		eff.onRelease();
		return eff.isFinished();
	}

	public static boolean onAbsorb(Object edgeEffect, int velocity) {
		((EdgeEffect) edgeEffect).onAbsorb(velocity);
		return true;
	}

	/**
	 * Passes on the result of EdgeEffect.draw(), which tells the caller whether to draw another
	 * frame.
	 */
	public static boolean draw(Object edgeEffect, Canvas canvas) {
		return ((EdgeEffect) edgeEffect).draw(canvas);
	}
}
