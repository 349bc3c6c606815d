/*
 * Extends the legacy mediation adapter with a banner request that takes the activity, the server
 * and extra parameters, a size and a listener, plus a getter for the resulting view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Deprecated mediation adapter for banner ads; getBannerView supplies the banner's view.
 */
@Deprecated
public interface BannerAdapter<ADDITIONAL_PARAMETERS extends LegacyNetworkExtras,
		SERVER_PARAMETERS extends Marker>
		extends LegacyMediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

	/**
	 * adSize wraps an AdSize: one of the BannerSize constants or any size passed to its public
	 * constructor.
	 */
	void requestBannerAd(AdRequestParams mediationAdRequest, Activity activity,
											 SERVER_PARAMETERS serverParameters, BannerSize adSize,
											 AdEventListener listener, ADDITIONAL_PARAMETERS mediationExtras);

	View getBannerView();

}
