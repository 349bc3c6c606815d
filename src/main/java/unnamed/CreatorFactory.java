package unnamed;

import android.os.Parcelable;

class CreatorFactory {

    /**
     * Wraps the callbacks in a new CallbackCreator on every call.
     */
    static <T> Parcelable.Creator<T> createCreator(ParcelCreatorCallbacks<T> lambda) {
        return new ClassLoaderCreatorAdapter<>(lambda);
    }
}
