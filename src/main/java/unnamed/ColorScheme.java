/*
 * Reads three color strings from a JSON object into a new ColorScheme.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorScheme {
    public String backgroundColor;
    public String backgroundSpotColor;
    public String particleColor;

    public static ColorScheme fromJson(JSONObject json) {
        ColorScheme colors = new ColorScheme();
        // A missing key throws on that read, leaving that field and the later ones null; the
        // partly filled object is still returned.
        try {
            colors.backgroundColor = json.getString("backgroundColor");
            colors.backgroundSpotColor = json.getString("backgroundSpotColor");
            colors.particleColor = json.getString("particleColor");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return colors;
    }
}
