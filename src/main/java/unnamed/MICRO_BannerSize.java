package unnamed;

import com.google.android.gms.ads.AdSize;

/**
 * Defines the size of a {@link MICRO_BannerAdapter} banner ad.
 */
@Deprecated
public final class MICRO_BannerSize {

  /**
   * Pre-defined size for a full-width, auto-height ad.
   */
  public static final MICRO_BannerSize FLUID = new MICRO_BannerSize(-1, -2, "mb");

  /**
   * Pre-defined size for a 320x50 ad.
   */
  public static final MICRO_BannerSize BANNER = new MICRO_BannerSize(320, 50, "mb");

  /**
   * Pre-defined size for a 300x250 ad.
   */
  public static final MICRO_BannerSize MEDIUM_RECTANGLE =
          new MICRO_BannerSize(300, 250, "as");

  /**
   * Pre-defined size for a 468x60 ad.
   */
  public static final MICRO_BannerSize FULL_BANNER = new MICRO_BannerSize(468, 60, "as");

  /**
   * Pre-defined size for a 728x90 ad.
   */
  public static final MICRO_BannerSize LEADERBOARD = new MICRO_BannerSize(728, 90, "as");

  /**
   * Pre-defined size for a 160x600 ad.
   */
  public static final MICRO_BannerSize WIDE_SKYSCRAPER = new MICRO_BannerSize(160, 600, "as");
	
	private final AdSize adSize;
	
	/**
	 * name is accepted but not stored; only the AdSize is kept.
	 */
	private MICRO_BannerSize(int width, int height, String name) {
		this(new AdSize(width, height));
	}

	/**
	 * Wraps any AdSize, not just the predefined sizes above.
	 */
	public MICRO_BannerSize(AdSize adSize) {
		this.adSize = adSize;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof MICRO_BannerSize)) {
			return false;
		} else {
			MICRO_BannerSize other = (MICRO_BannerSize) object;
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
