package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets of strings kept under keys in one named preferences file.
 */
public class StringSetStore {

    private final SharedPreferences preferences;

    public StringSetStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A copy of the set under key; empty when none is stored. */
    public Set<String> getStringSet(String key) {
        return new HashSet<>(preferences.getStringSet(key, new HashSet<>()));
    }

    public void putStringSet(String key, Set<String> values) {
        preferences.edit().putStringSet(key, values).apply();
    }
}
