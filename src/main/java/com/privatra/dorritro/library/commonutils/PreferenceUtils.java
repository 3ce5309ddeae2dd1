/*
 * Reads and writes key-value settings through three families of static methods, each of which
 * resolves a SharedPreferences and then does one get or put on it. The Context-free and
 * named-store calls share the context cached by init, and fall back to AppContextHolder.get()
 * until init has run. Every write uses apply(). Object values pass through the shared Gson
 * instance as JSON strings, and every object read ends in fromJson, which yields null for a
 * missing, empty or unreadable value.
 */
package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import appcontext.AppContextHolder;

/**
 * The app's preferences, kept in SharedPreferences. Calls with a Context or without one use the
 * app's default preferences; calls that name a store use the preferences file of that name.
 * Objects are kept as JSON.
 */
public class PreferenceUtils {

    /**
     * Shared by every object read and write; a Gson instance can be used from several threads.
     */
    private static final Gson GSON = new Gson();
    private static Context appContext;

    public static void init(Context context) {
        // Stores the application context, not the one passed in, so passing an Activity here does
        // not keep that Activity alive.
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences prefs() {
        // Uses the same default file as getSharedPreferences(Context), so a value put with a
        // Context is read back by the Context-free getters, and the other way round.
        return getSharedPreferences(appContext != null ? appContext : AppContextHolder.get());
    }

    private static SharedPreferences store(String name) {
        Context context = appContext != null ? appContext : AppContextHolder.get();
        // Each name is its own private file, so a key put in a named store is not seen by the
        // default-file getters.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // With a Context

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSharedPreferences(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharedPreferences(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        return getSharedPreferences(context).getStringSet(key, defValue);
    }

    public static Map<String, ?> getAll(Context context) {
        return getSharedPreferences(context).getAll();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // A getter called right after this sees the new value even if the background disk write
        // has not finished.
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        getSharedPreferences(context).edit().putStringSet(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    // Without a Context

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static <T> T getObject(String key, Class<T> cls) {
        // Example: with {"a":1} stored under the key, getObject(key, Foo.class) returns a Foo
        // whose field a is 1; with the key missing it returns null.
        return fromJson(prefs().getString(key, null), cls);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putObject(String key, Object value) {
        // Gson writes a null value as the text null, which getObject later parses back to null.
        prefs().edit().putString(key, GSON.toJson(value)).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    // In a named store

    public static long getLong(String storeName, String key, long defValue) {
        return store(storeName).getLong(key, defValue);
    }

    public static void putLong(String storeName, String key, long value) {
        store(storeName).edit().putLong(key, value).apply();
    }

    public static <T> T get(String storeName, String key, Class<T> cls) {
        return fromJson(store(storeName).getString(key, null), cls);
    }

    public static <T> T getObject(String storeName, String key, Class<T> cls) {
        return get(storeName, key, cls);
    }

    public static <T> T getByClass(String storeName, String key, Class<T> cls) {
        return get(storeName, key, cls);
    }

    public static <T> T getByType(String storeName, String key, Type type) {
        // Takes a full Type, such as one from Gson's TypeToken, so a generic value such as a list
        // of beans keeps its element type, which the Class-based readers cannot do.
        return fromJson(store(storeName).getString(key, null), type);
    }

    public static void put(String storeName, String key, Object value) {
        store(storeName).edit().putString(key, GSON.toJson(value)).apply();
    }

    public static void putObject(String storeName, String key, Object value) {
        put(storeName, key, value);
    }

    private static <T> T fromJson(String json, Type type) {
        // A missing key arrives here as null, and an empty string is treated the same way, so
        // neither is passed to Gson.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            // Malformed JSON, or JSON whose shape does not fit the requested type, makes Gson
            // throw; the caller then gets null, the same as for a missing value.
            return null;
        }
    }
}
