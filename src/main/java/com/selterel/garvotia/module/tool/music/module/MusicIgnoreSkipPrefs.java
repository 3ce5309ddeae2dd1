/*
 * Reads and writes one boolean preference under a fixed key through the shared preferences helper;
 * a value that was never stored reads as false.
 */
package com.selterel.garvotia.module.tool.music.module;

import android.content.Context;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

public class MusicIgnoreSkipPrefs {
    public static final String IGNORE_SKIP_KEY = "MOUDLE_TOOL_MUSIC_IGNOR_SKIP";

    public static boolean isIgnoreSkip(Context context) {
        return PreferenceUtils.getBoolean(context, IGNORE_SKIP_KEY, false);
    }

    public static void setIgnoreSkip(Context context, boolean ignore) {
        PreferenceUtils.putBoolean(context, IGNORE_SKIP_KEY, ignore);
    }
}
