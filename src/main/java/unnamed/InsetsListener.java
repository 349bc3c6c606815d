package unnamed;

import android.view.View;

/**
 * Provides callback method which can modify insets.
 *
 */
public interface InsetsListener {
    /**
     * When this method is invoked insets values can be modified.
     *
     * @param view   View the insets belong to.
     * @param insets {@link InsetsWrapper} which can be changed i.e. insets values can be modified.
     *
     * @return Modified <b>insets</b>.
     */
    InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insets);
}
