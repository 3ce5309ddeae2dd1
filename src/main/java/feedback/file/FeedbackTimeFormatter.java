package feedback.file;

import android.content.Context;
import android.text.format.DateFormat;

import com.dordeno.moblie.component.feedback.R;

import kotlin.text.StringsKt;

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
public final class FeedbackTimeFormatter {

    public static final FeedbackTimeFormatter INSTANCE = new FeedbackTimeFormatter();

    private FeedbackTimeFormatter() {
    }

    // Whether the default locale's language is Chinese.
    private final boolean isChineseLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return StringsKt.startsWith(language, "zh", false);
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
        int dayDiff = targetCalendar.get(Calendar.DAY_OF_YEAR) - curCalendar.get(Calendar.DAY_OF_YEAR);
        // The day-of-year difference only holds within one year; subtract the days of each earlier year.
        Calendar yearCursor = (Calendar) targetCalendar.clone();
        while (yearCursor.get(Calendar.YEAR) < curCalendar.get(Calendar.YEAR)) {
            dayDiff -= yearCursor.getActualMaximum(Calendar.DAY_OF_YEAR);
            yearCursor.add(Calendar.YEAR, 1);
        }
        try {
            if (dayDiff >= 0) {
                if (is24HourFormat) {
                    return DateFormat.format("HH:mm", date).toString();
                }
                return DateFormat.format("hh:mm a", date).toString();
            } else if (dayDiff == -1) {
                return context.getString(R.string.qv_fbk_time_format_yesterday, DateFormat.format("HH:mm", date));
            } else if (dayDiff >= -365) {
                if (isChineseLocale()) {
                    return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date);
                }
                return new SimpleDateFormat("MMM dd HH:mm", Locale.getDefault()).format(date);
            } else {
                if (isChineseLocale()) {
                    return new SimpleDateFormat("yyyy年MM月dd HH:mm", Locale.getDefault()).format(date);
                }
                return new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault()).format(date);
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
        Date firstDate = new Date(millis1);
        Date secondDate = new Date(millis2);
        return Intrinsics.areEqual(new SimpleDateFormat("mm", Locale.getDefault()).format(firstDate), new SimpleDateFormat("mm", Locale.getDefault()).format(secondDate));
    }
}
