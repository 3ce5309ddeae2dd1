package com.dordeno.dorritro.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the AI effect data loaded for the current language; reset drops it.
 */
public class VvcAiFxHelper {

    public static final Map<String, Object> cache = new HashMap<>();

    public static void reset() {
        cache.clear();
    }
}
