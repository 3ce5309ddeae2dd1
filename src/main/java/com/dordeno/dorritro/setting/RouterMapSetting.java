/*
 * A router map that, on its first onCreate, records the device language and country and sets up
 * the app's language config. initLocaleInfo reads the first locale of the system configuration. If
 * no language was saved before, it saves that language and country to preferences and sends an
 * EVENT_DEVICE_CONTRY stats event with the SIM country. It then restores the saved locale in
 * LanguageManager and copies the app and community tags into AppLanguageConfig.
 */
package com.dordeno.dorritro.setting;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.router.AdvanceRouterMapXML;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.SimCardUtil;

import java.util.HashMap;
import java.util.Locale;

import appcontext.AppContextHolder;

import config.AppLanguageConfig;

import language.LanguageManager;

import logging.Logger;

public class RouterMapSetting extends AdvanceRouterMapXML {
    public static final String TAG = "RouterMapSetting";

    /**
     * Guards onCreate, so later calls on the same instance skip the logging and the locale setup.
     */
    public boolean initialized = false;

    @Override
    public void onCreate() {
        if (initialized) {
            return;
        }
        Logger.log(TAG, "init RouterMapSetting");
        initialized = true;

        initLocaleInfo();
    }

    public final void initLocaleInfo() {
        // Resources.getSystem() reads the system-wide configuration rather than this app's, and
        // index 0 is the first locale in its list.
        LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        Locale locale = localeList.get(0);

        String lang = locale.getLanguage();
        String country = locale.getCountry();
        String savedLang = PreferenceUtils.getString("system_language", null);
        // The device language is recorded only while no "system_language" is saved. The save and
        // the event are both skipped when UserBehaviorStats.getInstance() is null.
        if (TextUtils.isEmpty(savedLang)) {
            if (UserBehaviorStats.getInstance() != null) {
                PreferenceUtils.putString(AppContextHolder.getContext(), "system_language", lang);
                PreferenceUtils.putString(AppContextHolder.getContext(), "system_country", country);

                // An initial capacity of 3 rounds up to a table of 4 with a threshold of 3, so the
                // three entries fit without a resize.
                HashMap<String, String> event_device_contry = new HashMap<>(3);
                event_device_contry.put("lang", lang);
                event_device_contry.put("country", country);//device contry
                event_device_contry.put("simCountry", SimCardUtil.resolveSimCountry(AppContextHolder.getContext()));

                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "EVENT_DEVICE_CONTRY", event_device_contry);
            }
        }

        // 初始化base library语言配置
        LanguageManager.restoreSavedLocale(AppContextHolder.getContext());
        // Runs after restoreSavedLocale, so the copied tags reflect the restored locale. It runs
        // on every first onCreate, whether or not the device language was just saved.
        AppLanguageConfig.getInstance().setAppLanguageTag(LanguageManager.getSavedLanguageTag(AppContextHolder.getContext()));
        AppLanguageConfig.getInstance().setCommunityLanguage(LanguageManager.getLanguageCommunityTag(AppContextHolder.getContext()));
    }

}
