/*
 * Reads one named configuration string from another app's settings content provider, at a fixed
 * URI. It selects rows by config_name and returns the "config" column of the first row. Every
 * failure gives null and nothing is thrown, so callers have to treat null as "no value".
 */
package app.ad.config2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import appcontext.AppContextHolder;
import logging.Logger;

public class ConfigProviderClient {

    private ConfigProviderClient() {
    }

    /**
     * Returns null when the resolver gives no cursor, when no row matches, or when any Throwable
     * is thrown, including one from getting the app context.
     */
    public static String queryConfig(String key) {
        try {
            Uri uri = Uri.parse("content://com.vivavideo.mobile.settings.ConfigProvider/config");
            Context context = AppContextHolder.getContext();
            ContentResolver rs = context.getContentResolver();
            Cursor cursor = rs.query(uri, null, "config_name = ?", new String[]{key}, null);
            if (cursor == null) {
                return null;
            }

            Logger.log("test ", "count=" + cursor.getCount());

            // Only the first row is read, so if several rows share the key the later ones are
            // ignored. The cursor is closed on both the found and not-found paths before
            // returning.
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("config");
                String config = cursor.getString(index);
                Logger.log("test ", "config: " + config);
                cursor.close();
                return config;
            } else {
                cursor.close();
            }

        } catch (Throwable t) {
        }
        return null;
    }
}
