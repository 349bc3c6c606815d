/*
 * Builds objects from a parcel using a class loader, and builds typed arrays.
 */
package unnamed;

import android.os.Parcel;

public interface ParcelCreatorCallbacks<T> {

    T createFromParcel(Parcel source, ClassLoader loader);

    T[] newArray(int size);

}
