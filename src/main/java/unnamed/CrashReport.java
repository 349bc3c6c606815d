/*
 * Holds one crash report of app, title and data, read from or written to a JSON object with those
 * three keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReport {
    private String app;
    private String title;
    private String data;

    public CrashReport(String app, String title, String data) {
        this.app = app;
        this.title = title;
        this.data = data;
    }

    /**
     * A missing key throws at that get and is only printed, so that field and the later ones stay
     * null.
     */
    public CrashReport(JSONObject json) {
        try {
            this.app = json.getString("app");
            this.title = json.getString("title");
            this.data = json.getString("data");
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Errors from put are printed, and the JSON built so far is returned.
     */
    public String toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("app", app);
            json.put("title", title);
            json.put("data", data);
        } catch (JSONException je) {
            je.printStackTrace();
        }

        return json.toString();
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getApp() {
        return app;
    }
}
