package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable {
	private boolean displayed;
	private int refCount;
	private boolean hasBeenInUse;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		// No-op for recycling here, because hasBeenInUse is still false.
		this.setDisplayed(false);
		this.refCount = 0;
		this.hasBeenInUse = false;
	}

	/**
	 * Mark the drawable as being displayed or not on screen.
	 * @param displayed True the drawable is displayed on screen.
	 */
	public synchronized void setDisplayed(boolean displayed) {
		this.displayed = displayed;
		if (!this.displayed) {
			this.recycleIfUnused();
		}
	}

	/**
	 * Mark the drawable as being currently in use or not.
	 * <p>When the drawable is no longer displayed, unmarking all its uses
	 * will cause its bitmap to be recycled.</p>
	 * @param inUse True the drawable is in use, false
	 * otherwise.
	 */
	public synchronized void setInUse(boolean inUse) {
		// Only a drawable that has been marked in use at least once can ever be recycled.
		if (inUse) {
			this.hasBeenInUse = true;
			this.refCount++;
		} else {
			this.refCount--;
			this.recycleIfUnused();
		}
	}

	/**
	 * Recycle the bitmap if the drawable has no use.
	 */
	private void recycleIfUnused() {
		// All three conditions are required. A count below zero from extra false calls still
		// counts as unused.
		if (this.hasBeenInUse && !this.displayed && this.refCount <= 0) {
			Bitmaps.recycle(this.getBitmap());
		}
	}
}
