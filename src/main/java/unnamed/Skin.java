package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * A skin providing the bitmaps and typeface used for drawing.
 */
public interface Skin {
	/**
	 * Get the foreground bitmap.
	 * 
	 * @return It.
	 */
	public Bitmap getFrontBitmap();

	/**
	 * Get the background bitmap.
	 * 
	 * @return It.
	 */
	public Bitmap getBackBitmap();

	/**
	 * Get typeface used to paint on canvas.
	 * 
	 * @return It.
	 */
	public Typeface getTypeface();

	/**
	 * Get the unit bitmap.
	 * 
	 * @param type Unit type.
	 * @return Its bitmap.
	 */
	public Bitmap getBitmap(UnitKind type);

	/**
	 * Get the cell bitmap.
	 * 
	 * @param type Cell type.
	 * @return Its bitmap.
	 */
	public Bitmap getBitmap(Species type);

	/**
	 * Convert density-independent pixels to pixels.
	 * 
	 * @param dp Length in dp.
	 * @return It in pixels.
	 */
	public float dpToPixels(int dp);
}
