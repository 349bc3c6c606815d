package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.view.ScalableLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StagePagerTest {

    /** A page whose root is the scalable layout the adapter scales, starting at 0 as a stage preview does. */
    public static class PageFragment extends Fragment {
        String item;
        float scale = -1;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            ScalableLinearLayout root = new ScalableLinearLayout(inflater.getContext()) {
                @Override
                public void setScaleBoth(float scale) {
                    super.setScaleBoth(scale);
                    PageFragment.this.scale = scale;
                }
            };
            root.setId(R.id.root);
            root.setScaleBoth(0F);
            return root;
        }
    }

    /** Builds the pager as the stage screen does. */
    public static class PagerActivity extends FragmentActivity {
        static List<String> items;
        final List<Integer> selected = new ArrayList<>();
        MICRO_ListFragmentPagerAdapter<String> adapter;
        ViewPager pager;

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            pager = new ViewPager(this);
            pager.setId(1);
            setContentView(pager);
            adapter = new MICRO_ListFragmentPagerAdapter<>(this, items,
                    new MICRO_ListFragmentPagerAdapter.MICRO_FragmentFactory<String>() {
                        @Override
                        public Fragment create(String item) {
                            PageFragment fragment = new PageFragment();
                            fragment.item = item;
                            return fragment;
                        }
                    }, new MICRO_ListFragmentPagerAdapter.MICRO_PageSelectedListener() {
                        @Override
                        public void onPageSelected(int position) {
                            selected.add(position);
                        }
                    });
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(adapter);
            pager.setOffscreenPageLimit(adapter.getCount());
        }

        PageFragment page(int position) {
            return (PageFragment) getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:1:" + position);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes to each page, last first: it shows its fragment's view at full size. */
    private static void pageThrough(PagerActivity activity, int count) {
        for (int i = count - 1; i >= 0; i--) {
            activity.pager.setCurrentItem(i, false);
            idle();
            PageFragment page = activity.page(i);
            assertNotNull("view of page " + i, page.getView());
            assertSame(activity.pager, page.getView().getParent());
            assertEquals(1f, page.scale, 0f);
        }
    }

    @Test
    public void pagesKeepTheirViewsAfterRecreate() {
        PagerActivity.items = Arrays.asList("a", "b", "c");
        ActivityController<PagerActivity> controller =
                Robolectric.buildActivity(PagerActivity.class).setup().visible();
        idle();
        pageThrough(controller.get(), 3);
        assertEquals(Arrays.asList(2, 1, 0), controller.get().selected);

        controller.recreate();
        idle();
        pageThrough(controller.get(), 3);
    }

    @Test
    public void setItemsShowsTheNewList() {
        PagerActivity.items = Arrays.asList("a", "b");
        PagerActivity activity = Robolectric.buildActivity(PagerActivity.class).setup().visible().get();
        idle();

        // A list of the same size: the pages still scale as they are swiped to.
        activity.adapter.setItems(Arrays.asList("a", "b"));
        idle();
        pageThrough(activity, 2);

        activity.adapter.setItems(Arrays.asList("a", "b", "c", "d"));
        idle();
        pageThrough(activity, 4);
        assertEquals("d", activity.page(3).item);
    }

    @Test
    public void pointerIdAndIndexLookupsDiffer() {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = 5 + 2 * i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        assertEquals(7, MotionEventCompat.getPointerId(event, 1));
        assertEquals(1, MotionEventCompat.findPointerIndex(event, 7));
        assertTrue(MotionEventCompat.findPointerIndex(event, 1) < 0);
    }
}
