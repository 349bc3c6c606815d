package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bridges the callbacks to Parcelable.ClassLoaderCreator. The one-argument createFromParcel passes
 * a null loader, so the callbacks' createFromParcel must accept null.
 */
class ClassLoaderCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {

    private final ParcelCreatorCallbacks<T> callbacks;

    public ClassLoaderCreatorAdapter(ParcelCreatorCallbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public T createFromParcel(Parcel source) {
        return callbacks.createFromParcel(source, null);
    }

    @Override
    public T createFromParcel(Parcel source, ClassLoader loader) {
        return callbacks.createFromParcel(source, loader);
    }

    @Override
    public T[] newArray(int size) {
        return callbacks.newArray(size);
    }


}
