/*
 * Reads and changes the app language and the community language; both setters return a boolean,
 * and init and onRelease bound the service's life.
 */
package com.lorlavia.mobile.common.service.language;

import android.content.Context;

import java.util.Locale;

/**
 * The app language and the community (content) language.
 */
public interface ILanguageService {

    boolean isSettingLanguage(Context context);

    boolean isSupportLanguage(String lang);

    Locale getCurrentLocale();

    String getAppLangTag(Context context);

    String getCommunityLanguage(Context context);

    boolean setAppLanguage(Context context, String lang);

    boolean setCommunityLanguage(Context context, String tag);

    void init();

    void onRelease();
}
