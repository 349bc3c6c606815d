package unnamed;

import com.google.android.gms.ads.AdSize;

/**
 * Defines the size of a {@link BannerAdapter} banner ad.
 */
@Deprecated
public final class BannerSize {

  /**
   * Pre-defined size for a full-width, auto-height ad.
   */
  public static final BannerSize FLUID = new BannerSize(-1, -2, "mb");

  /**
   * Pre-defined size for a 320x50 ad.
   */
  public static final BannerSize BANNER = new BannerSize(320, 50, "mb");

  /**
   * Pre-defined size for a 300x250 ad.
   */
  public static final BannerSize MEDIUM_RECTANGLE =
          new BannerSize(300, 250, "as");

  /**
   * Pre-defined size for a 468x60 ad.
   */
  public static final BannerSize FULL_BANNER = new BannerSize(468, 60, "as");

  /**
   * Pre-defined size for a 728x90 ad.
   */
  public static final BannerSize LEADERBOARD = new BannerSize(728, 90, "as");

  /**
   * Pre-defined size for a 160x600 ad.
   */
  public static final BannerSize WIDE_SKYSCRAPER = new BannerSize(160, 600, "as");
	
	private final AdSize adSize;
	
	/**
	 * name is accepted but not stored; only the AdSize is kept.
	 */
	private BannerSize(int width, int height, String name) {
		this(new AdSize(width, height));
	}

	/**
	 * Wraps any AdSize, not just the predefined sizes above.
	 */
	public BannerSize(AdSize adSize) {
		this.adSize = adSize;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof BannerSize)) {
			return false;
		} else {
			BannerSize other = (BannerSize) object;
			// Equality and hash delegate to AdSize, so separate instances wrapping equal AdSize
			// values compare equal.
			return adSize.equals(other.adSize);
		}
	}

	@Override
	public int hashCode() {
		return adSize.hashCode();
	}

	@Override
	public String toString() {
		return adSize.toString();
	}
}
