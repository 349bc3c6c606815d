package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;

public class MICRO_BannerSizeTest {
    @Test
    public void sizesEqualByTheirAdSize() {
        MICRO_BannerSize banner = new MICRO_BannerSize(new AdSize(320, 50));
        assertEquals(MICRO_BannerSize.BANNER, banner);
        assertEquals(MICRO_BannerSize.BANNER.hashCode(), banner.hashCode());
        assertNotEquals(MICRO_BannerSize.LEADERBOARD, banner);
    }
}
