package mainapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.locale.LocaleUtils;
import language.LanguageManager;

import java.util.TimeZone;

/**
 * Gives each new activity the app language the user chose, if any.
 */
public class ActivityHelper {

    public static void attach(Activity activity) {
        if (!TextUtils.isEmpty(LanguageManager.getSavedLanguageTag(activity))) {
            LanguageManager.applyLocale(activity, LanguageManager.getSavedLocale());
        }
    }

    /**
     * The device locale as language and country, e.g. "en_US".
     */
    public static String getLocale(Context context) {
        return LocaleUtils.getLocaleCode();
    }

    /**
     * The device time zone id, e.g. "Europe/Paris".
     */
    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }
}
