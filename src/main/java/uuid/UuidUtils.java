package uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One random id for this install, made on first use and kept in the app's preferences.
 */
public class UuidUtils {

    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("install_uuid", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
