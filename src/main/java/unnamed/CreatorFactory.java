package unnamed;

import android.os.Parcelable;

class CreatorFactory {

    /**
     * Wraps the callbacks in a new ClassLoaderCreatorAdapter on every call.
     */
    static <T> Parcelable.Creator<T> createCreator(ParcelCreatorCallbacks<T> callbacks) {
        return new ClassLoaderCreatorAdapter<>(callbacks);
    }
}
