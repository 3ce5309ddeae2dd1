/*
 * Stores and reads preferences through PreferenceUtils by choosing a typed call from the runtime
 * type of the value. Writes dispatch on the value, and reads dispatch on the default, so the
 * default must have the type that was stored. Doubles round-trip as strings. PrefDelegate binds
 * one key and default so a Kotlin property can read and write through the shared instance.
 */
package app.analytics;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 用来做统一的 SP存取，以及统一的类型转换
 *
 */
public final class PrefsStore {

    @NotNull
    public static final PrefsStore instance = new PrefsStore();

    private PrefsStore() {
    }

    /**
     * Static entry point that takes the store explicitly; PrefDelegate.setValue writes through it.
     */
    public static void put(PrefsStore prefsStore, String key, Object value) {
        prefsStore.putValue(key, value);
    }

    /**
     * A null value matches no instanceof branch, so it reaches the throw, as does any unsupported
     * type.
     */
    private <T> void putValue(String key, T value) {
        if (value instanceof Boolean) {
            PreferenceUtils.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            PreferenceUtils.putString(key, (String) value);
        } else if (value instanceof Integer) {
            PreferenceUtils.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            PreferenceUtils.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // Double values are stored as strings
            PreferenceUtils.putString(key, String.valueOf(value));
        } else if (value instanceof Long) {
            PreferenceUtils.putLong(key, (Long) value);
        } else {
            throw new IllegalArgumentException("This type can't be saved into Preferences");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(@NotNull String key, T defaultValue) {
        Object res;
        // A null default also matches no branch and throws, because the default alone decides
        // which typed read is used.
        if (defaultValue instanceof Boolean) {
            res = PreferenceUtils.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            String s = PreferenceUtils.getString(key, (String) defaultValue);
            // A missing string becomes "" so String callers never receive null.
            if (s == null) {
                s = "";
            }
            res = s;
        } else if (defaultValue instanceof Integer) {
            res = PreferenceUtils.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            res = PreferenceUtils.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            // Double values are read back from their string form
            String s = PreferenceUtils.getString(key, String.valueOf((Double) defaultValue));
            if (s == null) {
                res = 0;
            } else {
                res = Double.parseDouble(s);
            }
        } else if (defaultValue instanceof Long) {
            res = PreferenceUtils.getLong(key, (Long) defaultValue);
        } else {
            throw new IllegalArgumentException("如果读取对象,请使用string类型的默认值,或者使用内联的readSPOfAny方法");
        }
        // The cast is unchecked, so the returned object's real type is whatever the chosen branch
        // produced.
        return (T) res;
    }

    /**
     * Property delegate that reads and writes its value through {@link PrefsStore}.
     */
    public static class PrefDelegate<T> implements ReadWriteProperty<Object, T> {

        @NotNull
        private final String prefKey;
        /**
         * Fixes both the fallback value and, through its runtime type, which typed read getValue
         * performs.
         */
        private final T defaultValue;

        public PrefDelegate(@NotNull String key, T defaultValue) {
            prefKey = key;
            this.defaultValue = defaultValue;
        }

        @Override
        public T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
            return instance.getValue(prefKey, defaultValue);
        }

        @Override
        public void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, T value) {
            // A value whose type has no branch in putValue throws IllegalArgumentException at
            // assignment.
            put(instance, prefKey, value);
        }
    }
}
