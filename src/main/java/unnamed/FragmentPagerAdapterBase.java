/*
 * A pager adapter that shows each page as a fragment. Adds and detaches made during one pager
 * update are gathered into a single transaction that finishUpdate commits. Fragment tags come from
 * the container id and the item id, so a detached or restored fragment is found and reattached
 * instead of being built again. Only the primary page has its menu and user-visible hint on.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapterBase extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction = null;
    private Fragment currentFragment = null;

    public FragmentPagerAdapterBase(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Whichever of instantiateItem or destroyItem runs first in an update opens the
        // transaction.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        String name = makeTag(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);

        // A tag match, e.g. "android:switcher:7:2" for container 7 and item 2, means the manager
        // still holds the fragment, so it is reattached instead of calling getItem.
        if (fragment != null) {
            transaction.attach(fragment);
        }
        else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, makeTag(container.getId(), itemId));
        }
        // New pages start hidden; setPrimaryItem turns the chosen one on.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // Detaching keeps the fragment and its tag in the manager, so instantiateItem can reattach
        // it later.
        transaction.detach((Fragment)object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;

        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // commitAllowingStateLoss lets the commit go through even after state is saved;
        // executePendingTransactions then runs it at once, so the page views exist when the pager
        // matches them.
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment)object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Item ids default to the position and become part of each tag, so pages that move need a
     * subclass that returns stable ids.
     */
    public long getItemId(int position) {

        return position;
    }

    private static String makeTag(int container, long id) {
        return "android:switcher:" + container + ":" + id;
    }

}
