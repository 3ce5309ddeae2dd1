/*
 * A routed service that answers language queries and language changes by passing each call
 * straight to LanguageManager. It adds one check of its own: isSupportLanguage returns false for a
 * null or empty tag without asking LanguageManager. init and onRelease do nothing, and the class
 * keeps no state.
 */
package com.dordeno.dorritro.setting;

import android.content.Context;
import android.text.TextUtils;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.language.ILanguageService;

import java.util.Locale;

import language.LanguageManager;
import routing.RouteService;
import routing.RouterBranch;

/**
 * Registered under the RouterMapSetting branch as a service leaf, the same branch that
 * ModuleSettingServiceImpl uses.
 */
@RouteService(branch = @RouterBranch(name = "com.dordeno.dorritro.setting.RouterMapSetting"), leafType = LeafType.SERVICE)
public class LanguageServiceImpl implements ILanguageService {
    @Override
    public boolean isSettingLanguage(Context context) {
        return LanguageManager.isLanguageSelected(context);
    }

    @Override
    public boolean isSupportLanguage(String lang) {
        if (!TextUtils.isEmpty(lang)) {
            return LanguageManager.isSupportedLanguage(lang);
        }
        return false;
    }

    @Override
    public Locale getCurrentLocale() {
        return LanguageManager.getSavedLocale();
    }

    @Override
    public String getAppLangTag(Context context) {
        return LanguageManager.getSavedLanguageTag(context);
    }

    @Override
    public String getCommunityLanguage(Context context) {
        return LanguageManager.getLanguageCommunityTag(context);
    }

    @Override
    public boolean setAppLanguage(Context context, String lang) {
        // The boolean returned is whatever LanguageManager reports for the change.
        return LanguageManager.changeLanguage(context, lang);
    }

    @Override
    public boolean setCommunityLanguage(Context context, String tag) {
        return LanguageManager.setLanguageCommunityTag(context, tag);
    }

    @Override
    public void init() {
    }

    @Override
    public void onRelease() {

    }

}
