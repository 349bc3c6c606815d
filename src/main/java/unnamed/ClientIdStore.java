package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The anonymous analytics client id of this install, made once and then kept.
 */
public class ClientIdStore {
	public static synchronized String getClientId(Context context) {
		SharedPreferences preferences = AToolsManager.getPreferences(context);
		String clientId = preferences.getString("cid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString();
			preferences.edit().putString("cid", clientId).commit();
		}
		return clientId;
	}
}
