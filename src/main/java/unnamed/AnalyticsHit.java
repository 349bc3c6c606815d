/*
 * Base of analytics hits. It records its creation time and writes its client id into a request URI
 * as the cid query parameter.
 */
package unnamed;

import android.net.Uri;

public abstract class AnalyticsHit {
    private String clientId;
    private long createdAt = System.currentTimeMillis();

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void appendParams(Uri.Builder builder) {
        builder.appendQueryParameter("cid", clientId);
    }

}
