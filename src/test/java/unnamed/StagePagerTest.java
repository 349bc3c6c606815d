/*
 * Drives ChooseStageActivity under Robolectric and checks that its ViewPager pages stay in the
 * pager at scale 1 after a recreate and after a pause and resume. It also checks that the selected
 * page survives a resume, and that MotionEventCompat keeps pointer ids and indices apart. Caches
 * are reset around each test through SettingsManagerTest.restart and CampaignTest.receiveLocally.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.ixleren.android.R;
import com.ixleren.android.userinterface.activities.ChooseStageActivity;
import com.ixleren.android.userinterface.view.ScalableLinearLayout;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The stage pager of Choose stage, on the real support library's ViewPager and fragments. */
@RunWith(RobolectricTestRunner.class)
public class StagePagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Used only for its restart method, which clears the static settings and stage caches.
     */
    private final SettingsManagerTest app = new SettingsManagerTest();

    @Before
    @After
    public void restart() throws Exception {
        app.restart();
        CampaignTest.receiveLocally();
    }

    /** Goes to each stage, last first: its page shows its preview at full size. */
    private static void pageThrough(ChooseStageActivity activity) throws Exception {
        // The scale field is private, so it is read by reflection from each page's root view;
        // getFloat throws if that view is not a ScalableLinearLayout.
        Field scale = ScalableLinearLayout.class.getDeclaredField("scale");
        scale.setAccessible(true);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = pager.getAdapter().getCount() - 1; i >= 0; i--) {
            // Jumps without smooth scrolling; idling the main looper then runs posted main-thread
            // work before the page is looked up.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // Finds the page by the tag the support library's FragmentPagerAdapter gives the
            // fragment at a position, so the test depends on that tagging.
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            // The page's view must sit directly in this pager; a view left detached or held by
            // another parent fails here.
            assertSame("page " + i, pager, page.getView().getParent());
            assertEquals(1f, scale.getFloat(page.getView()), 0f);
        }
    }

    @Test
    public void stagePagesKeepTheirViewsAfterARecreateAndAfterProgress() throws Exception {
        ActivityController<ChooseStageActivity> stages =
                Robolectric.buildActivity(ChooseStageActivity.class).setup().visible();
        pageThrough(stages.get());
        assertEquals(3, ((ViewPager) stages.get().findViewById(R.id.viewPager)).getAdapter().getCount());

        // Recreate builds a new activity instance, which pageThrough reaches through stages.get().
        stages.recreate();
        pageThrough(stages.get());

        // Progress made elsewhere hands the pager the stages again when the screen comes back.
        Stages.findStage(context, 1).findMap(1).setSolved(true);
        stages.pause().resume();
        pageThrough(stages.get());
    }

    /** A stage swiped to stays shown when the screen comes back with no progress made. */
    @Test
    public void theStageSwipedToStaysWhenTheScreenComesBack() {
        Stages.findStage(context, 1).findMap(1).setSolved(true);
        ActivityController<ChooseStageActivity> stages =
                Robolectric.buildActivity(ChooseStageActivity.class).setup().visible();
        ViewPager pager = stages.get().findViewById(R.id.viewPager);
        // The pager is fetched once, so the check after resume reads the same view that was
        // swiped.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        stages.pause().resume();
        assertEquals(1, pager.getCurrentItem());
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
        // Pointer ids are 5 and 7 at indices 0 and 1, so index 1 gives id 7 and id 7 gives index
        // 1. Id 1 is absent even though index 1 exists, so a lookup that mixed ids and indices
        // would not return a negative result.
        assertEquals(7, MotionEventCompat.getPointerId(event, 1));
        assertEquals(1, MotionEventCompat.findPointerIndex(event, 7));
        assertTrue(MotionEventCompat.findPointerIndex(event, 1) < 0);
    }
}
