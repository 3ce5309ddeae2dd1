package core.base.module.tool.music.recommend.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll-position checks for lists.
 */
public class RecyclerViewUtils {

    /**
     * True when the list cannot scroll further down.
     */
    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }
}
