package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.text.TextUtils;

import com.ixleren.android.R;

import host.LocalReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    @Test
    public void screenViewReachesCollectEndpoint() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalReceiver receiver = new LocalReceiver();
        System.setProperty("analytics.collect.url", receiver.url("/collect"));
        try {
            AnalyticsTracker tracker = new AnalyticsTracker(context, context.getString(R.string.analytics_tracking_id));
            ScreenViewHit hit = new ScreenViewHit();
            hit.setScreenName("Home");
            tracker.track(hit);

            List<LocalReceiver.Post> posts = receiver.awaitPosts("/collect", 1, 10000);
            assertEquals(1, posts.size());
            assertEquals("screenview", posts.get(0).fields.get("t"));
            assertEquals("Home", posts.get(0).fields.get("cd"));
            assertEquals("UA-00000000-1", posts.get(0).fields.get("tid"));
            assertFalse(TextUtils.isEmpty(posts.get(0).fields.get("cid")));
        } finally {
            receiver.stop();
        }
    }
}
