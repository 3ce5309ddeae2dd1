package com.selterel.mobile.engineapi.moudle;

import java.util.EnumMap;
import java.util.Map;

/**
 * What the engine is doing, by key (such as the state of the theme being applied), for whoever asks.
 */
public final class InfoHelper {

    public enum Key {
        ThemeState
    }

    private static final InfoHelper INSTANCE = new InfoHelper();
    private final Map<Key, String> values = new EnumMap<>(Key.class);

    public static InfoHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void put(Key key, String value) {
        values.put(key, value);
    }

    public synchronized String get(Key key) {
        return values.get(key);
    }
}
