package com.dordeno.dorritro.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import appcontext.AppContextHolder;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import logging.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Resolves a country code in this order: debug override, then SIM country, then the saved system
 * country, then "IN".
 */
public class SimCardUtil {
    /**
     * 该国家与阿拉伯语接近
     */
    public static final HashSet<String> middleEastCountries = new HashSet<String>() {
        {
            add("SA"); // Saudi Arabia (المملكة العربية السعودية)
            add("AE"); // United Arab Emirates (الإمارات العربية المتحدة)
            add("BH"); // Bahrain (مملكة البحرين)
            add("JO"); // Jordan (الأردن)
            add("KW"); // Kuwait (الكويت)
            add("LB"); // Lebanon (لبنان)
            add("OM"); // Oman (عُمان, عمان)
            add("PS"); // Palestine (فلسطين)

            add("MA"); // Morocco (المغرب)
            add("EG"); // Egypt (مصر)
            add("TN"); // Tunisia (تونس)
            add("DZ"); // Algeria (الجزائر)

            add("LY"); // Libya (ليبيا)
            add("QA"); // Qatar (قطر)
            add("YE"); // Yemen (اليمن)
            add("IQ"); // Iraq (العراق)
            add("SY"); // Syria (سوريا)
            add("IR"); // Iran/Persia (ايران فارس)
        }
    };
    public static final HashSet<String> specialCountries = new HashSet<>(Arrays.asList(
            "IN", "EG", "IQ"));
    /**
     * Holds the last resolved value and is overwritten by every resolveSimCountry call.
     */
    public static String simCountryCode = null;

    /** Countries where the feedback system is open when the remote config lists none. */
    public static final List<String> DEFAULT_OPEN_COUNTRIES = Collections.singletonList("IN");

    /**
     * 获取 sim 卡国家代码
     *
     * @param context {@link Context}
     * @return sim 卡国家代码
     */
    public static String resolveSimCountry(Context context) {
        // A non-empty debug preference wins over the SIM and is returned as stored, without
        // upper-casing or the dotted-I mapping.
        String simCountryCode = PreferenceUtils.getString(AppContextHolder.getContext(), "sp_key_system_country_sim_debug", "");
        SimCardUtil.simCountryCode = simCountryCode;
        if (!TextUtils.isEmpty(simCountryCode)) {
            return SimCardUtil.simCountryCode;
        }
        if (context != null) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                if (manager.getSimCountryIso() != null) {
                    //ISO国家代码
                    SimCardUtil.simCountryCode = manager.getSimCountryIso().toUpperCase();
                }
            }
        }
        // A missing context, manager or SIM code yields "" rather than null, so callers can call
        // isEmpty safely.
        if (SimCardUtil.simCountryCode == null) {
            SimCardUtil.simCountryCode = "";
        } else if (SimCardUtil.simCountryCode.contains("İ")) {
            SimCardUtil.simCountryCode = SimCardUtil.simCountryCode.replace("İ", "I");
        }
        Logger.debug("SimUtil", "simCountryCode=" + SimCardUtil.simCountryCode);
        return SimCardUtil.simCountryCode;
    }

    /**
     * 获取国家代码（顺序优先级 sim、已保存的系统国家代码、IN）
     *
     * @param context {@link Context}
     * @return 国家代码
     */
    public static String getCountryCode(Context context) {
        // An empty SIM code falls back to the saved "system_country". An empty saved value falls
        // back to "IN", so the result is never empty.
        String countryCode = resolveSimCountry(context);
        if (countryCode.isEmpty()) {
            countryCode = PreferenceUtils.getString(AppContextHolder.getContext(), "system_country", "IN");
        }
        if (countryCode.isEmpty()) {
            countryCode = "IN";
        }
        return countryCode;
    }

    /**
     * @param context {@link Context}
     * @return 是否印度
     */
    public static boolean isIndia(Context context) {
        return "IN".equals(getCountryCode(context));
    }

    /**
     * Each call re-reads the preferences and the SIM state.
     */
    public static boolean isMiddleEast(Context context) {
        return middleEastCountries.contains(getCountryCode(context));
    }

    /**
     * @return true when the SIM's country is one of specialCountries (the pay page then offers no
     * detain dialog)
     */
    public static boolean hasRestrictedSim(Context context) {
        return specialCountries.contains(getCountryCode(context));
    }

    /**
     * @return true when a SIM card is in the device
     */
    public static boolean checkSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * @return the SIM operator's name, "" without a SIM
     */
    public static String getSimProvider(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String provider = manager == null ? null : manager.getSimOperatorName();
        return provider == null ? "" : provider;
    }
}
