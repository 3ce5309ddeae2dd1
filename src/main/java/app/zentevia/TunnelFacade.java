/*
 * Forwards each call unchanged to ZenteVia's static methods, so getNewestValue still throws
 * IllegalStateException when no recent key matches.
 */
package app.zentevia;

import java.util.Map;

/**
 * Static pass-through to ZenteVia.
 */
public class TunnelFacade {

    public static Object getNewestValue(String key, Map<String, Object> value) {
        return ZenteVia.getNewestValue(key, value);
    }

    public static void putValue(String key, Object value) {
        ZenteVia.putValue(key, value);
    }

    public static Object getValue(String key) {
        return ZenteVia.getValue(key);
    }
}
