package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bridges the callbacks to Parcelable.ClassLoaderCreator. The one-argument createFromParcel passes
 * a null loader, so read must accept null.
 */
class ClassLoaderCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {

    private final ParcelCreatorCallbacks<T> creator;

    public ClassLoaderCreatorAdapter(ParcelCreatorCallbacks<T> creator) {
        this.creator = creator;
    }

    @Override
    public T createFromParcel(Parcel source) {
        return creator.read(source, null);
    }

    @Override
    public T createFromParcel(Parcel source, ClassLoader loader) {
        return creator.read(source, loader);
    }

    @Override
    public T[] newArray(int size) {
        return creator.newArray(size);
    }


}
