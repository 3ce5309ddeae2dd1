package mainapp.ui.activity;

import android.app.Activity;
import android.text.TextUtils;

import language.LanguageManager;

/**
 * Gives each new activity the app language the user chose, if any.
 */
public class ActivityHelper {

    public static void attach(Activity activity) {
        if (!TextUtils.isEmpty(LanguageManager.getSavedLanguageTag(activity))) {
            LanguageManager.applyLocale(activity, LanguageManager.getSavedLocale());
        }
    }
}
