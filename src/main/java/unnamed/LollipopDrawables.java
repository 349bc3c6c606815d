/*
 * Loads a drawable by resource id through Context.getDrawable, which needs API 21.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

class LollipopDrawables {
    public static Drawable getDrawable(Context context, int drawableId) {
        return context.getDrawable(drawableId);
    }
}
