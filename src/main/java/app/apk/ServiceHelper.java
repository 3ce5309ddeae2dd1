/*
 * Looks up module services through ModuleServiceMgr and works out the selected community language,
 * which can be joined with the SIM country code into a locale key. Both language methods read
 * "system_select_community" first and fall back to "system_language", each passing the context
 * language as the default.
 */
package app.apk;

import android.text.TextUtils;

import appcontext.AppContextHolder;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.lorlavia.mobile.tools.service.tools.IToolsFrameworkService;
import com.selterel.garvotia.module.service.update.IUpdateService;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import app.base.media.LanguageUtils;

import java.util.NavigableMap;
import java.util.TreeMap;

public class ServiceHelper {

    public static IToolsFrameworkService getToolsService() {
        return ModuleServiceMgr.getService(IToolsFrameworkService.class);
    }

    public static IUpdateService getUpdateService() {
        return ModuleServiceMgr.getService(IUpdateService.class);
    }

    public static String getSelectedCommunity() {
        String lang = PreferenceUtils.getString(
                "system_select_community",
                LanguageUtils.getLanguage(AppContextHolder.getContext())
        );
        // An empty result, whether it was stored or came from the default, triggers a second
        // lookup under "system_language".
        if (TextUtils.isEmpty(lang)) {
            lang = PreferenceUtils.getString(
                    "system_language",
                    LanguageUtils.getLanguage(AppContextHolder.getContext())
            );
        }
        return lang;
    }

    public static String getCommunityLocaleKey() {
        String lang = PreferenceUtils.getString(
                "system_select_community",
                LanguageUtils.getLanguage(AppContextHolder.getContext())
        );
        if (TextUtils.isEmpty(lang)) {
            lang = PreferenceUtils.getString(
                    "system_language",
                    LanguageUtils.getLanguage(AppContextHolder.getContext())
            );
        }
        String code = SimCardUtil.getCountryCode(AppContextHolder.getContext());
        // Language "en" with country "US" gives "en_US". A null code becomes the text "null".
        return lang + "_" + code;
    }

    /**
     * Thresholds from one thousand up to one quintillion, each paired with an abbreviated suffix
     * and kept in ascending key order.
     */
    private static final NavigableMap<Long, String> SIZE_UNITS;

    static {
        SIZE_UNITS = new TreeMap<>();
        SIZE_UNITS.put(1_000L, "k+");
        SIZE_UNITS.put(1_000_000L, "M+");
        SIZE_UNITS.put(1_000_000_000L, "G+");
        SIZE_UNITS.put(1_000_000_000_000L, "T+");
        SIZE_UNITS.put(1_000_000_000_000_000L, "P+");
        SIZE_UNITS.put(1_000_000_000_000_000_000L, "E+");
    }
}
