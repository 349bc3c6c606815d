package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Deprecated mediation adapter for banner ads; getBannerView supplies the banner's view.
 */
@Deprecated
public interface MICRO_BannerAdapter<ADDITIONAL_PARAMETERS extends LegacyNetworkExtras,
		SERVER_PARAMETERS extends Marker>
		extends LegacyMediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

	void requestBannerAd(MICRO_AdRequestParams mediationAdRequest, Activity activity,
											 SERVER_PARAMETERS serverParameters, MICRO_BannerSize adSize,
											 MICRO_AdEventListener listener, ADDITIONAL_PARAMETERS mediationExtras);

	View getBannerView();

}
