/*
 * Looks up one named configuration string from a content provider at a fixed URI and returns the
 * config column of the first row whose config_name equals the argument. It returns null when no
 * cursor comes back, when no row matches, or when any Throwable is thrown.
 */
package com.dordeno.dorritro.config;

import android.database.Cursor;
import android.net.Uri;

import appcontext.AppContextHolder;
import logging.Logger;

public class ConfigProviderReader {

    public static String queryConfig(String configName) {
        try {
            Uri uri = Uri.parse("content://com.vivavideo.mobile.settings.ConfigProvider/config");
            // The name goes in as a selection argument rather than being spliced into the query
            // text, so quotes in it are matched literally.
            Cursor cursor = AppContextHolder.getContext().getContentResolver().query(uri, null, "config_name = ?", new String[]{configName}, null);
            if (cursor == null) {
                return null;
            }
            Logger.debug("test ", "count=" + cursor.getCount());
            // Only the first matching row is read; any further rows with the same name are
            // ignored.
            if (cursor.moveToFirst()) {
                String similarConfig = cursor.getString(cursor.getColumnIndex("config"));
                Logger.debug("test ", "config: " + similarConfig);
                cursor.close();
                return similarConfig;
            }
            cursor.close();
        } catch (Throwable ignored) {
        }
        return null;
    }
}
