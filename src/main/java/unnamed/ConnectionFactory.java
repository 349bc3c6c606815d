package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * Opens an HTTP connection for a URL string; implementations choose how.
 */
public interface ConnectionFactory {
    /**
     * Open a http connection
     *
     * @param context   a context
     * @param urlString url string
     * @return HttpURLConnection object
     */
    HttpURLConnection openConnection(Context context, String urlString);
}
