/*
 * Names two configuration keys as compile-time string constants, copied into callers.
 */
package app.config;

public class ConfigKeys {
    public static final String keepStatusKey = "keepStatus";
    public static final String thumbImageScaleKey = "thumbImageScale";
}
