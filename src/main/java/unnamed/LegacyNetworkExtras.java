/*
 * A marker interface that adds no members to NetworkExtras and is marked deprecated.
 */
package unnamed;

import com.google.android.gms.ads.mediation.NetworkExtras;

@Deprecated
public interface LegacyNetworkExtras extends NetworkExtras {}
