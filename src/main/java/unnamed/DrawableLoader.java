/*
 * Loads a drawable by resource id, through LollipopDrawables on API 21 and up and through the
 * Resources lookup on older versions.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Helper for accessing features in {@link android.content.Context}.
 */
public class DrawableLoader {
    public static final Drawable getDrawable(Context context, int id) {

        if (Build.VERSION.SDK_INT >= 21) {
            return LollipopDrawables.getDrawable(context, id);
        }
        else {
            return context.getResources().getDrawable(id);
        }
    }
}
