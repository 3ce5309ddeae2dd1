/*
 * Resolves an upper-case country code. It prefers a debug override stored in preferences, then the
 * SIM's country, and finally a stored system country or the default "IN". Each SIM lookup also
 * stores its result in the shared countryCache field, which every call overwrites.
 */
package localeutils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import appcontext.AppContextHolder;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

public class CountryUtils {

    public static final String SYSTEM_COUNTRY_KEY = "system_country";

    public static final String SIM_COUNTRY_DEBUG_KEY = "sp_key_system_country_sim_debug";

    public static String countryCache;

    public static String getSimCountry(Context context) {
        countryCache = PreferenceUtils.getString(AppContextHolder.getApplication(), SIM_COUNTRY_DEBUG_KEY, "");
        if (!TextUtils.isEmpty(countryCache)) {
            return countryCache;
        }
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSimCountryIso() != null) {
                countryCache = tm.getSimCountryIso().toUpperCase();
            }
        }
        if (countryCache == null) {
            countryCache = "";
        }else {
            // Default-locale upper-casing can yield a dotted capital I; for example, "in" becomes
            // "İN" under a Turkish locale, and this maps it back to "IN".
            if (countryCache.contains("İ")) {
                countryCache = countryCache.replace("İ","I");
            }
        }
        return countryCache;
    }

    public static String getCountry(Context context) {
        String country = getSimCountry(context);
        if (country.isEmpty()) {
            country = PreferenceUtils.getString(AppContextHolder.getApplication(), SYSTEM_COUNTRY_KEY, "IN");
        }
        if (!country.isEmpty()) {
            return country;
        }
        // Reached when the stored system country is an empty string.
        return "IN";
    }
}
