/*
 * Stores remote config values as strings in a private SharedPreferences file and reads them back
 * as strings, numbers, booleans or Gson-parsed objects. saveConfig writes a whole map and then
 * tells every registered listener. The typed getters fall back to a default when a key is absent
 * or cannot be parsed. The context comes from init, or from AppContextHolder when init has not
 * run.
 */
package remoteconfig;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dordeno.common.retrofitlib.api.appconfig.AppProxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlavia.mobile.common.service.RetrofitCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import appcontext.AppContextHolder;

/**
 * The app's remote config: the values the config request saved (saveConfig), kept in
 * SharedPreferences. A key that was never saved answers the caller's default, or null / 0 / false.
 */
public class ConfigManager {

    public interface FetchCallback {
        void onFetchComplete(boolean success);
    }

    public interface ChangeListener {
        void onConfigChanged(boolean updated);
    }

    private static final String PREFS_NAME = "remote_config";
    /**
     * Volatile, so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile ConfigManager instance;

    private final Gson gson = new Gson();
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static ConfigManager getSource() {
        return getInstance();
    }

    public void init(Application application, boolean debug) {
        context = application;
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Sends the app-config request, which stores its answer through saveConfig (and retries a
     * failed request by itself); the callback hears of the answer.
     */
    public void fetch(FetchCallback callback) {
        AppProxy.load(new HashMap<>(), new RetrofitCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                // The callback is only called from onSuccess, always with true, and the map is not
                // read here.
                callback.onFetchComplete(true);
            }
        });
    }

    /**
     * Stores each value: strings as they are, anything else as its JSON.
     */
    public void saveConfig(Map<String, ?> map) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            // A null value deletes the key, so later reads answer their defaults.
            if (value == null) {
                editor.remove(entry.getKey());
            } else {
                // Example: the String "5" is kept as 5, the Integer 5 as 5 through JSON, and a
                // list of 1 and 2 as [1,2].
                editor.putString(entry.getKey(), value instanceof String ? (String) value : gson.toJson(value));
            }
        }
        // apply writes to disk asynchronously, but the in-memory prefs already hold the new
        // values, so the listeners called next can read them.
        editor.apply();
        // Listeners hear true after every save, even for an empty map.
        for (ChangeListener listener : listeners) {
            listener.onConfigChanged(true);
        }
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public Object getValue(String key) {
        return getString(key);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            // A missing key makes trim throw NullPointerException, and text such as abc throws
            // NumberFormatException; both land in the catch. Example: a stored " 42 " gives 42.
            return Integer.parseInt(getString(key).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public long getNumber(String key) {
        try {
            // Parses like getInt but as a long, with 0 as the only fallback.
            return Long.parseLong(getString(key).trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        // Only the text true, in any letter case, gives true; a missing key gives false.
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * A switch kept under a numeric id.
     */
    public Object get(int id) {
        // Example: id 7 reads key "7" and answers a Boolean, boxed as Object.
        return getBoolean(String.valueOf(id));
    }

    public Object getValue(int id) {
        return get(id);
    }

    public <T> T getObject(String key, Class<T> cls) {
        return fromJson(key, cls);
    }

    public <T> T getConfig(String key, Class<T> cls) {
        return fromJson(key, cls);
    }

    public <T> T getRemoteConfig(String key, Class<T> cls) {
        return fromJson(key, cls);
    }

    /**
     * A TypeToken carries generic types such as a List of some class, which a plain Class cannot.
     */
    public <T> T getTypedObject(String key, TypeToken<?> type) {
        return fromJson(key, type.getType());
    }

    public <T> T getObjectByType(String key, TypeToken<?> type) {
        return fromJson(key, type.getType());
    }

    private <T> T fromJson(String key, Type type) {
        String json = getString(key);
        // Missing or empty text answers null without calling Gson, and malformed JSON is caught
        // and also answers null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private SharedPreferences prefs() {
        Context ctx = context != null ? context : AppContextHolder.get();
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
