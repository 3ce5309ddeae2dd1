package feedback.file;

import android.content.Context;
import android.text.format.DateFormat;

import com.dordeno.moblie.component.feedback.R;

import i.v2.u;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats message times relative to the current day.
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\n\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0015\u0010\u0016J!\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\n\u001a\u00020\tH\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ\u001d\u0010\u000f\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\u00022\u0006\u0010\u000e\u001a\u00020\r\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u001d\u0010\u0013\u001a\u00020\t2\u0006\u0010\u0011\u001a\u00020\r2\u0006\u0010\u0012\u001a\u00020\r\u00a2\u0006\u0004\b\u0013\u0010\u0014\u00a8\u0006\u0017", d2 = {"Lc/u/f/a/a/l/d;", "", "Landroid/content/Context;", "context", "Ljava/util/Date;", "date", "", "b", "(Landroid/content/Context;Ljava/util/Date;)Ljava/lang/String;", "", "d", "()Z", "ctx", "", "timeMill", "a", "(Landroid/content/Context;J)Ljava/lang/String;", "millis1", "millis2", "c", "(JJ)Z", "<init>", "()V", "feedback_release"}, k = 1, mv = {1, 4, 0})
public final class FeedbackTimeFormatter {

    public static final FeedbackTimeFormatter INSTANCE = new FeedbackTimeFormatter();

    private FeedbackTimeFormatter() {
    }

    // Whether the default locale's language is Chinese.
    private final boolean isChineseLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return u.J1(language, "zh", false, 2, null);
    }

    private final String formatDate(Context context, Date date) {
        if (date == null) {
            return "";
        }
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTime(new Date(System.currentTimeMillis()));
        int dayDiff = targetCalendar.get(6) - curCalendar.get(6);
        // The day-of-year difference only holds within one year; subtract the days of each earlier year.
        Calendar yearCursor = (Calendar) targetCalendar.clone();
        while (yearCursor.get(Calendar.YEAR) < curCalendar.get(Calendar.YEAR)) {
            dayDiff -= yearCursor.getActualMaximum(Calendar.DAY_OF_YEAR);
            yearCursor.add(Calendar.YEAR, 1);
        }
        try {
            if (dayDiff >= 0) {
                if (is24HourFormat) {
                    String formatted = DateFormat.format("HH:mm", date).toString();
                    return formatted;
                }
                String formatted = DateFormat.format("hh:mm a", date).toString();
                return formatted;
            } else if (dayDiff == -1) {
                String formatted = context.getString(R.string.qv_fbk_time_format_yesterday, DateFormat.format("HH:mm", date));
                return formatted;
            } else if (dayDiff >= -365) {
                if (isChineseLocale()) {
                    String formatted = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date);
                    return formatted;
                }
                String formatted = new SimpleDateFormat("MMM dd HH:mm", Locale.getDefault()).format(date);
                return formatted;
            } else {
                if (isChineseLocale()) {
                    String formatted = new SimpleDateFormat("yyyy年MM月dd HH:mm", Locale.getDefault()).format(date);
                    return formatted;
                }
                String formatted = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault()).format(date);
                return formatted;
            }
        } catch (Exception e) {
            return "";
        }
    }

    @NotNull
    public final String formatTime(@NotNull Context ctx, long timeMill) {
        return formatDate(ctx, new Date(timeMill));
    }

    // Compares only the minute-of-hour field of both times.
    public final boolean hasSameMinute(long millis1, long millis2) {
        Date date = new Date(millis1);
        Date date2 = new Date(millis2);
        return Intrinsics.areEqual(new SimpleDateFormat("mm", Locale.getDefault()).format(date), new SimpleDateFormat("mm", Locale.getDefault()).format(date2));
    }
}
