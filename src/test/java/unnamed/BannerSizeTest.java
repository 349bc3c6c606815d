/*
 * Checks that a BannerSize wrapping a 320x50 AdSize equals BANNER, with the same hash, and not
 * LEADERBOARD.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;

public class BannerSizeTest {
    @Test
    public void sizesEqualByTheirAdSize() {
        BannerSize banner = new BannerSize(new AdSize(320, 50));
        assertEquals(BannerSize.BANNER, banner);
        assertEquals(BannerSize.BANNER.hashCode(), banner.hashCode());
        assertNotEquals(BannerSize.LEADERBOARD, banner);
    }
}
