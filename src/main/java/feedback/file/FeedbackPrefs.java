package feedback.file;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

/**
 * One-time flags of the feedback screens, kept in shared preferences.
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0007\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u0015\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0015\u0010\b\u001a\u00020\u00072\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u0015\u0010\n\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\n\u0010\u0006J\u0015\u0010\u000b\u001a\u00020\u00072\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u000b\u0010\tR\u0016\u0010\u000e\u001a\u00020\f8\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\rR\u0016\u0010\u000f\u001a\u00020\f8\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\n\u0010\rR\u0016\u0010\u0010\u001a\u00020\f8\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\r\u00a8\u0006\u0013", d2 = {"Lc/u/f/a/a/l/b;", "", "Landroid/content/Context;", "ctx", "", "b", "(Landroid/content/Context;)Z", "Li/v1;", "d", "(Landroid/content/Context;)V", "a", "c", "", "Ljava/lang/String;", "SP_KEY_SHOW_NOTI_PERM", "FEEDBACK_SP_NAME", "SP_KEY_SHOW_UPLOAD_HINT", "<init>", "()V", "feedback_release"}, k = 1, mv = {1, 4, 0})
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
