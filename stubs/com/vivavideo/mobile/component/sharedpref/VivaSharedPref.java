// Stand-in for the vendor's com.vivavideo.mobile.component.sharedpref.VivaSharedPref (no registry serves it): each store is the Android SharedPreferences file of that name.
package com.vivavideo.mobile.component.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

public class VivaSharedPref implements IVivaSharedPref {

    private final SharedPreferences prefs;

    private VivaSharedPref(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static IVivaSharedPref newInstance(Context context, String name) {
        return new VivaSharedPref(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
