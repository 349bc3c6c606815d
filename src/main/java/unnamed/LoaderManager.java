package unnamed;

import android.os.Bundle;

public abstract class LoaderManager {
    /**
     * Callbacks for creating, finishing and resetting a loader.
     */
    public interface LoaderCallbacks<D> {
        public DataLoader<D> onCreateLoader(int id, Bundle args);

        public void onLoaderReset(DataLoader<D> loader);

        public void onLoadFinished(DataLoader<D> loader, D data);
    };

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isRetained() {
        return false;
    }
}
