package unnamed;

import android.graphics.Bitmap;

public class Bitmaps {
	/**
	 * Frees the bitmap's pixels; a null or already recycled bitmap is left alone.
	 */
	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
