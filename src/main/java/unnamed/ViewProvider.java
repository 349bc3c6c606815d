/*
 * Lets callers look up views by id and check whether lookups are ready.
 */
package unnamed;

import android.view.View;

public abstract class ViewProvider {
    public abstract View findViewById(int id);

    public abstract boolean isReady();
}
