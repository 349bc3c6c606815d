/*
 * Serves as a base for page adapters. Each ViewGroup callback casts its container to View and
 * forwards it to the View form. The View forms either do nothing, throw, or return fixed defaults.
 * Change notices go to one view observer and to any number of registered observers.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses must supply getCount and isViewFromObject, and must override the View forms of
 * instantiateItem and destroyItem, which otherwise throw.
 */
public abstract class PageAdapter {
    /**
     * A single observer set through setViewObserver. It is kept apart from the registered
     * observers, and it is read and written under this object's lock.
     */
    private DataSetObserver observer;
    private final DataSetObservable observable = new DataSetObservable();

    public PageAdapter() {}

    public abstract int getCount();

    public float getPageWidth(int position) {
        return 1.f;
    }

    public void startUpdate(ViewGroup container) {
        // Each ViewGroup form only forwards to its View form, so a subclass can override either.
        startUpdate((View) container);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View) container, position, object);
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdate((View) container);
    }

    public void startUpdate(View container) {

    }

    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(View container, int position, Object object) {

    }

    public void finishUpdate(View container) {

    }

    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * By default no state is saved, and restoreState ignores whatever it receives.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public int getItemPosition(Object object) {
        // Returns -1 for every object unless overridden.
        return -1;
    }

    /**
     * The view observer is called first, under the lock, so setViewObserver can't swap it partway
     * through the call. The registered observers are called after the lock is released.
     */
    public void notifyDataSetChanged() {
        synchronized (this) {
            if (observer != null) {
                observer.onChanged();
            }
        }
        observable.notifyChanged();
    }

    /**
     * Observers registered here are kept in the DataSetObservable, separate from the view
     * observer.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Passing null removes the view observer, because notifyDataSetChanged skips a null one.
     */
    public void setViewObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
