package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the ads SDK's NetworkExtras (the SDK is not served as a jar): an empty marker
 * interface for extra parameters handed to an ad network.
 */
public interface NetworkExtras {
}
