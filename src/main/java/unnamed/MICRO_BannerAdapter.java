package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Deprecated mediation adapter for banner ads; getBannerView supplies the banner's view.
 */
@Deprecated
public interface MICRO_BannerAdapter<ADDITIONAL_PARAMETERS extends MICRO_AdditionalParameters,
		SERVER_PARAMETERS extends MICRO_ServerParameters>
		extends MICRO_MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

	void requestBannerAd(MICRO_AdRequestParams mediationAdRequest, Activity activity,
											 SERVER_PARAMETERS serverParameters, MICRO_BannerSize adSize,
											 MICRO_BannerListener listener, ADDITIONAL_PARAMETERS mediationExtras);

	View getBannerView();

}
