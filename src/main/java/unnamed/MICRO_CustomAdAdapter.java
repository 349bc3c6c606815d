package unnamed;

import android.app.Activity;

/**
 * Deprecated. requestAd takes server and additional parameters typed per adapter, along with the
 * event listener.
 */
@Deprecated
public interface MICRO_CustomAdAdapter<ADDITIONAL_PARAMETERS extends MICRO_ExtraParams, SERVER_PARAMETERS extends MICRO_ServerParams> extends MICRO_AdNetworkAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

    void requestAd(MICRO_AdRequestData adRequest, Activity activity, SERVER_PARAMETERS serverParameters,
                   MICRO_AdEventListener customEventListener, ADDITIONAL_PARAMETERS additionalParameters);

    void destroy2();
}
