package app.locale;

import java.util.Locale;

public class LocaleUtils {


    /**
     * Uses the JVM default locale, since formatLocale treats null that way.
     */
    public static String getLocaleCode() {
        return formatLocale(null);
    }

    // Keeps only the language and country parts, e.g. "zh_CN_#Hans" becomes "zh_CN"
    public static String formatLocale(Locale locale) {
        String defLocale = locale == null ? Locale.getDefault().toString() : locale.toString();
        String[] split = defLocale.split("_");
        // Only parts after the second underscore are dropped; "en" and "en_US" come back
        // unchanged.
        if (split.length > 2) {
            defLocale = split[0] + "_" + split[1];
        }
        return defLocale;
    }
}
