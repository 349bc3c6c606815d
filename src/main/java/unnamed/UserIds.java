package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id of this install, made once and kept in the library's preferences: crash reports and
 * screen views carry it.
 */
public class UserIds {
    public static synchronized String getUserId(Context context) {
        SharedPreferences preferences = AToolsManager.getPreferences(context);
        String id = preferences.getString("uid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("uid", id).commit();
        }
        return id;
    }
}
