package app.vvc.util.text;

import java.util.List;
import java.util.Locale;

/**
 * Formats numbers for event values the same on every device (a dot as decimal mark).
 */
public class StringFormatter {

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /** The items joined with commas, e.g. [a, b] gives "a,b". */
    public static String join(List<String> items) {
        return android.text.TextUtils.join(",", items);
    }
}
