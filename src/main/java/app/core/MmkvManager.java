/*
 * Backs the SharedPreferences interface with MMKV storage, so code written against preferences
 * reads and writes through MMKV. One shared manager hands out one MmkvPreferences per name, cached
 * under the name with an mmkv_ prefix that also serves as the MMKV id. Reads go straight to the
 * MMKV instance, and edit returns that same instance as the editor. configure sets the static flag
 * that decides whether log messages are built.
 */
package app.core;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * mmkv 管理类
 */
public class MmkvManager {
    private final static MmkvManager INSTANCE = new MmkvManager();
    public static boolean logEnabled;
    private final static String PREFIX = "mmkv_";
    /**
     * Keyed by the prefixed name, so a request for settings is cached and opened as mmkv_settings.
     */
    private Map<String, SharedPreferences> preferencesCache = new ConcurrentHashMap<>();

    /**
     * Returns an empty string below API 28, where Application.getProcessName does not exist.
     */
    public static String processName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return "";
    }

    private MmkvManager() {

    }

    /**
     * @param enableLog 是否开启日志打印
     */
    public static MmkvManager configure(boolean enableLog) {
        // logEnabled is static, so this switches logging for every MmkvPreferences at once; the
        // same manager comes back on each call.
        MmkvManager.logEnabled = enableLog;
        return INSTANCE;
    }

    /**
     * synchronized makes the check and the put one step, so two threads asking for one name get
     * the same instance; the mode from the first call is kept and later modes for that name have
     * no effect.
     */
    public synchronized SharedPreferences getSharedPreferences(String name, int mode) {
        if (!preferencesCache.containsKey(PREFIX + name)) {
            preferencesCache.put(PREFIX + name, new MmkvPreferences(PREFIX + name, mode));
        }
        return preferencesCache.get(PREFIX + name);
    }

    public static class MmkvPreferences implements SharedPreferences {
        public static final String TAG = "MMKV#SharedPreferences";
        /**
         * Opened once in the constructor and used by every read below and by edit.
         */
        public MMKV mmkv;

        public MmkvPreferences(String name, int mode) {
            mmkv = MMKV.mmkvWithID(name, mode);
        }

        @Override
        public Map<String, ?> getAll() {
            if (logEnabled) {
                String message = "Call SharedPreferences # getAll : [" + processName() + "," + Thread.currentThread().getName() + "]" +
                        mmkv.mmapID();
            }

            Arrays.asList(PREFIX + "cookieStore", PREFIX + "WebViewChromiumPrefs", PREFIX + "com.privatra.status.video.edit_preferences").contains(mmkv.mmapID());
            // Always returns an empty, immutable map, whatever is stored, so entries cannot be
            // listed through this adapter.
            return Collections.emptyMap();
        }

        @Nullable
        @Override
        public String getString(String key, @Nullable String defValue) {
            // A missing key yields defValue, as with platform SharedPreferences.
            String res = mmkv.getString(key, defValue);
            if (logEnabled) {
                String message = "getString [" + mmkv.mmapID() + "," + Thread.currentThread().getName() + "]" +
                        "key=" + key + ", getString=" + res;
            }
            return res;
        }

        @Nullable
        @Override
        public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
            return mmkv.getStringSet(key, defValues);
        }

        @Override
        public int getInt(String key, int defValue) {
            int res = mmkv.getInt(key, defValue);
            if (logEnabled) {
                String message = "getInt [" + mmkv.mmapID() + "," + Thread.currentThread().getName() + "]" +
                        "key=" + key + ", getInt=" + res;
            }
            return res;
        }

        @Override
        public long getLong(String key, long defValue) {
            return mmkv.getLong(key, defValue);
        }

        @Override
        public float getFloat(String key, float defValue) {
            return mmkv.getFloat(key, defValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            boolean res = mmkv.getBoolean(key, defValue);
            if (logEnabled) {
                String message = "getBoolean [" + processName() + "," + Thread.currentThread().getName() + "]" +
                        "key=" + key + ", getBoolean=" + res;
            }
            return res;
        }

        @Override
        public boolean contains(String key) {
            boolean res = mmkv.contains(key);
            if (logEnabled) {
                String message = "contains [" + processName() + "," + Thread.currentThread().getName() + "]" +
                        "key=" + key + ", contains=" + res;
            }
            return res;
        }

        @Override
        public Editor edit() {
            // Hands back the same MMKV instance as the editor, so every edit() call shares one
            // object rather than starting a fresh batch.
            return mmkv.edit();
        }

        @Override
        public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            if (logEnabled) {
                String message = "contains [" + processName() + "," + Thread.currentThread().getName() + "]" +
                        "registerOnSharedPreferenceChangeListener";
            }
        }

        @Override
        public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            if (logEnabled) {
                String message = "contains [" + processName() + "," + Thread.currentThread().getName() + "]" +
                        "unregisterOnSharedPreferenceChangeListener";
            }
        }
    }


}
