package unnamed;

import android.view.View;

/**
 * Shows or hides the progress view of an image that is loading; a missing view is skipped.
 */
public class LoadingIndicator {
    public static void setLoading(boolean loading, View view) {
        if (view != null) {
            view.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
