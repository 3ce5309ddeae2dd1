package app.base.media;

import android.content.Context;

/**
 * The language of the locale the context's resources use, e.g. "en" or "hi". Callers fall back to
 * it when no language was stored.
 */
public class LanguageUtils {

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
