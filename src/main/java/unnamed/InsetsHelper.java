package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

/**
 * Helpers for applying window insets.
 */
public class InsetsHelper {
    /**
     * Attribute list for obtainStyledAttributes, where index 0 is colorPrimaryDark.
     */
    private static final int[] primaryDarkAttrs = {
            android.R.attr.colorPrimaryDark,
    };

    /**
     * Applies window insets listener to the view.
     *
     * @param view the view
     */
    public static void applyInsetsListener(View view) {
        // Only InsetsLayout views get the listener. The flags let content draw behind the
        // system bars, so insets are delivered to the view.
        if (view instanceof InsetsLayout) {
            view.setOnApplyWindowInsetsListener(new InsetsLayoutListener());
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Dispatches window insets to the view, keeping only the given edge's side inset.
     *
     * @param view   the view
     * @param insets the insets
     * @param edge   the edge whose side inset is kept
     */
    public static void dispatchChildInsets(View view, Object insets, int edge) {
        // The insets argument must be WindowInsets or the cast throws. LEFT zeroes the right inset
        // and RIGHT zeroes the left one; any other edge keeps all four. For example, left 10 and
        // right 20 with LEFT give left 10 and right 0.
        WindowInsets windowInsets = (WindowInsets) insets;
        if (edge == Gravity.LEFT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(),
                    windowInsets.getSystemWindowInsetTop(),
                    0,
                    windowInsets.getSystemWindowInsetBottom());
        } else if (edge == Gravity.RIGHT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(0,
                    windowInsets.getSystemWindowInsetTop(),
                    windowInsets.getSystemWindowInsetRight(),
                    windowInsets.getSystemWindowInsetBottom());
        }
        view.dispatchApplyWindowInsets(windowInsets);
    }

    /**
     * Applies system window insets as margins.
     *
     * @param params margin layout params
     * @param insets the insets
     * @param edge   the edge to apply margin
     */
    public static void applyMargins(ViewGroup.MarginLayoutParams params, Object insets, int edge) {
        // Uses the same edge rule as dispatchChildInsets but writes the result to margins; the passed
        // insets object is not changed.
        WindowInsets windowInsets = (WindowInsets) insets;
        if (edge == Gravity.LEFT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(),
                    windowInsets.getSystemWindowInsetTop(),
                    0,
                    windowInsets.getSystemWindowInsetBottom());
        } else if (edge == Gravity.RIGHT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(0,
                    windowInsets.getSystemWindowInsetTop(),
                    windowInsets.getSystemWindowInsetRight(),
                    windowInsets.getSystemWindowInsetBottom());
        }
        params.leftMargin = windowInsets.getSystemWindowInsetLeft();
        params.topMargin = windowInsets.getSystemWindowInsetTop();
        params.rightMargin = windowInsets.getSystemWindowInsetRight();
        params.bottomMargin = windowInsets.getSystemWindowInsetBottom();
    }

    public static int getTopInset(Object windowInsets) {
        // A null argument gives 0.
        return windowInsets == null ? 0 : ((WindowInsets) windowInsets).getSystemWindowInsetTop();
    }

    public static Drawable getPrimaryDarkDrawable(Context context) {
        // recycle runs in finally, so the TypedArray is released even if getDrawable throws.
        TypedArray attributes = context.obtainStyledAttributes(primaryDarkAttrs);
        try {
            return attributes.getDrawable(0);
        } finally {
            attributes.recycle();
        }
    }

    static class InsetsLayoutListener implements View.OnApplyWindowInsetsListener {
        /**
         * Passes the insets to the layout, flagged true when there is a top inset, and returns
         * them consumed.
         */
        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
            ((InsetsLayout) view).setChildInsets(insets, insets.getSystemWindowInsetTop() > 0);
            return insets.consumeSystemWindowInsets();
        }
    }
}
