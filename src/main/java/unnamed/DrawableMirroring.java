/*
 * Reports whether a drawable is set to mirror itself automatically in right-to-left layouts.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class DrawableMirroring {
  public static boolean isAutoMirrored(Drawable drawable) {
    return drawable.isAutoMirrored();
  }
}
