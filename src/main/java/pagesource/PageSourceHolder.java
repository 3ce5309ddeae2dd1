package pagesource;

/**
 * The page a template flow was started from, for the export reports. Nothing in the app records
 * one yet, so it answers null and the reports fall back to the upload params' own source.
 */
public final class PageSourceHolder {
    private static String from;

    private PageSourceHolder() {
    }

    public static String getFrom() {
        return from;
    }
}
