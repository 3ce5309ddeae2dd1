/*
 * Holds two String key constants whose values are their field names without the "Key" suffix.
 */
package app.analytics;

public class ParamKeys {


    public static final String thumbImageScaleKey = "thumbImageScale";
    public static final String keepStatusKey = "keepStatus";

}
