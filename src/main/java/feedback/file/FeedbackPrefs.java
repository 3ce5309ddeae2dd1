package feedback.file;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

/**
 * One-time flags of the feedback screens, kept in shared preferences.
 */
public final class FeedbackPrefs {

    public static final FeedbackPrefs INSTANCE = new FeedbackPrefs();
    private static final String PREFS_NAME = "sp_feedback";
    private static final String NOTI_PERM_KEY = "SP_KEY_SHOW_NOTI_PERM";
    private static final String SHOW_UPLOAD_HINT_KEY = "show_upload_hint";

    private FeedbackPrefs() {
    }

    public final boolean hasShownNotiPerm(@NotNull Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, 0).getBoolean(NOTI_PERM_KEY, false);
    }

    public final boolean hasShownUploadHint(@NotNull Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, 0).getBoolean(SHOW_UPLOAD_HINT_KEY, false);
    }

    public final void setNotiPermShown(@NotNull Context ctx) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putBoolean(NOTI_PERM_KEY, true);
        editor.apply();
    }

    public final void setUploadHintShown(@NotNull Context ctx) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putBoolean(SHOW_UPLOAD_HINT_KEY, true);
        editor.apply();
    }
}
