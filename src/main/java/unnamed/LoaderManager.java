/*
 * Declares the callbacks a loader user implements: create a loader for an id and arguments, take
 * its finished data, and handle its reset.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

public abstract class LoaderManager {
    /**
     * Callbacks for creating, finishing and resetting a loader.
     */
    public interface LoaderCallbacks<D> {
        public Loader<D> onCreateLoader(int id, Bundle args);

        public void onLoaderReset(Loader<D> loader);

        public void onLoadFinished(Loader<D> loader, D data);
    };

    public boolean hasRunningLoaders() {
        // This base class always reports that no loader is running.
        return false;
    }
}
