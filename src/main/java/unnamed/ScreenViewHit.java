/*
 * An analytics hit that appends hit type "screenview" and the stored screen name after the base
 * query parameters.
 */
package unnamed;

import android.net.Uri;

public class ScreenViewHit extends AnalyticsHit {
    private String screenName;

    public void setScreenName(String scrName) {
        screenName = scrName;
    }

    @Override
    public void appendParams(Uri.Builder b) {
        super.appendParams(b);
        b.appendQueryParameter("t", "screenview");
        b.appendQueryParameter("cd", screenName);
    }
}
