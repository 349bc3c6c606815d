/*
 * A fragment pager over a list of items, where the given factory builds each page's fragment when
 * it is first needed and an array keeps it by position. The adapter also listens to page changes:
 * it scales the root layouts of the two pages in view as the pager scrolls and passes selection on
 * to an optional listener. The cache is sized to the list when the adapter is made and again on
 * every notifyDataSetChanged.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.view.ScalableLinearLayout;

import java.util.Arrays;
import java.util.List;

public class ListFragmentPagerAdapter<T> extends FragmentPagerAdapterBase implements ViewPager.OnPageChangeListener {

    public interface FragmentFactory<T> {
        Fragment create(T t);
    }

    public interface PageSelectedListener {
        void onPageSelected(int position);
    }
    private FragmentFactory<T> fragmentFactory;
    private PageSelectedListener pageListener;
    private List<T> items;
    private Fragment[] fragments;
    public ListFragmentPagerAdapter(final FragmentActivity activity, List<T> items, FragmentFactory<T> fragmentFactory, PageSelectedListener pageListener) {
        super(activity.getSupportFragmentManager());

        this.items = items;
        this.fragmentFactory = fragmentFactory;
        this.fragments = new Fragment[this.items.size()];
        this.pageListener = pageListener;

    }

    /**
     * The cache is resized to the items before the pager asks for the new pages. The fragments it
     * holds stay: the pager finds them again by tag and keeps showing them.
     */
    @Override
    public void notifyDataSetChanged() {
        fragments = Arrays.copyOf(fragments, items.size());
        super.notifyDataSetChanged();
    }

    /**
     * Replacing the list goes through notifyDataSetChanged, so the cache is resized.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Fragments found again by tag, after the activity is recreated, are cached too.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return fragments[position] = (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions past the cache return null instead of building a fragment.
        if (position < fragments.length) {
            fragment = fragments[position];
            if (fragment == null) {
                fragment = fragmentFactory.create(items.get(position));
                fragments[position] = fragment;
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // As the offset goes from 0 to 1, the current page shrinks from 1 to 0.7 and the next
        // grows from 0.7 to 1; e.g. an offset of 0.5 gives both pages 0.85.
        if (positionOffset >= 0f && positionOffset <= 1f) {

            ScalableLinearLayout v = getPageLayout(position);
            if (v != null)
                v.setScaleBoth(1f - 0.3f * positionOffset);

            v = getPageLayout(position + 1);
            if (v != null)
                v.setScaleBoth(0.7f + 0.3f * positionOffset);

        }
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is optional; when it is null, selection is not passed on.
        if (this.pageListener != null)
            pageListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private ScalableLinearLayout getPageLayout(int position) {
        // Positions at or past the count and pages not yet built give null, so scaling skips them;
        // a cached fragment must already have its view, and that view must hold a child with id
        // root.
        if (position < getCount() && fragments[position] != null)
            return (ScalableLinearLayout) fragments[position].getView().findViewById(R.id.root);
        else
            return null;
    }
}
