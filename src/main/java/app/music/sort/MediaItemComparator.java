/*
 * Orders MediaItem objects by date, ascending or descending, or by title with a Chinese-locale
 * Collator for any other sort order. A null argument compares equal to anything. An argument that
 * is not a MediaItem fails the cast.
 */
package app.music.sort;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class MediaItemComparator implements Comparator<Object> {

    public static final int SORT_NONE = 0;
    public static final int SORT_TITLE = 1;
    public static final int SORT_DATE_ASC = 2;
    public static final int SORT_DATE_DESC = 3;
    /**
     * The default, SORT_NONE, takes the title branch just like SORT_TITLE.
     */
    private int sortOrder = SORT_NONE;

    /**
     * Sets the sort order for comparisons.
     *
     * @param sortOrder One of SORT_NONE, SORT_TITLE, SORT_DATE_ASC, or SORT_DATE_DESC
     */
    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /*
     * Sorts by date for the date orders, otherwise by title using a Chinese collator.
     */
    @Override
    public int compare(final Object lhs, final Object rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }

        MediaItem o1 = (MediaItem) lhs;
        MediaItem o2 = (MediaItem) rhs;

        // A Collator is fetched on every comparison. If fetching throws, collator stays null and
        // every non-date order returns 0 for all pairs.
        Collator collator = null;
        try {
            collator = Collator.getInstance(Locale.CHINA);
        } catch (Exception e) {

        }

        if (sortOrder == MediaItemComparator.SORT_DATE_ASC) {
            // Explicit comparisons are used instead of subtraction, so large date gaps cannot
            // overflow the int result.
            if (o1.date < o2.date) {
                return -1;
            }
            if (o1.date > o2.date) {
                return 1;
            }
            return 0;
        }

        if (sortOrder == MediaItemComparator.SORT_DATE_DESC) {
            if (o1.date > o2.date) {
                return -1;
            }
            if (o1.date < o2.date) {
                return 1;
            }
            return 0;
        }

        if (collator != null) {
            // Equal titles fall through to 0, so under the stable Collections.sort, ties keep
            // their original relative order.
            if (collator.compare(o1.title, o2.title) < 0) {
                return -1;
            }
            if (collator.compare(o1.title, o2.title) > 0) {
                return 1;
            }
        }

        return 0;
    }
}
