/*
 * A deprecated mediation adapter contract: requestAd receives the request, the hosting activity,
 * typed server and extra parameters, and an event listener, and destroy ends the adapter.
 */
package unnamed;

import android.app.Activity;

@Deprecated
public interface CustomAdAdapter<ADDITIONAL_PARAMETERS extends LegacyNetworkExtras, SERVER_PARAMETERS extends Marker> extends LegacyMediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

    void requestAd(AdRequestParams adRequest, Activity activity, SERVER_PARAMETERS serverParameters,
                   AdEventListener customEventListener, ADDITIONAL_PARAMETERS additionalParameters);

    void destroy();
}
