/*
 * Remembers, in the private "xyt_install" preferences file, the app version code at which built-in
 * templates were last installed. Default templates and the others each have their own key. init
 * must run before either accessor, because prefs stays null until then.
 */
package com.dordeno.engine.component.template.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app version whose built-in templates were last installed, kept apart for the default
 * templates and the others.
 */
public class _XytSharedPref {

    private static final _XytSharedPref INSTANCE = new _XytSharedPref();
    private SharedPreferences prefs;

    public static _XytSharedPref getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("xyt_install", Context.MODE_PRIVATE);
    }

    public long getLastVersionCode(boolean isDftTemplate) {
        // Returns 0 when nothing has been saved yet.
        return prefs.getLong(key(isDftTemplate), 0);
    }

    public void saveLastVersion(boolean isDftTemplate, long versionCode) {
        // apply writes to disk in the background, but the new value reads back at once.
        prefs.edit().putLong(key(isDftTemplate), versionCode).apply();
    }

    private static String key(boolean isDftTemplate) {
        return isDftTemplate ? "last_version_default" : "last_version_local";
    }
}
