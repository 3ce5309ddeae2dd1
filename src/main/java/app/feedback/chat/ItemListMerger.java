/*
 * Merges a freshly fetched list of chat items into an existing one. Each old item keeps its
 * position but is swapped for a matching new item, or kept as-is if nothing matches. New items
 * that match no old item are put in front of the result. Neither input list is modified; a new
 * list is returned.
 */
package app.feedback.chat;

import android.text.TextUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class ItemListMerger {
    /**
     * Single shared instance, since the merger holds no state between calls.
     */
    public static final ItemListMerger instance = new ItemListMerger();

    @NotNull
    public final List<ChatItem> mergeLists(@NotNull List<ChatItem> oldList, @NotNull List<ChatItem> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        List merged = new ArrayList();
        // Works on a copy so matched items can be removed as they are used without touching the
        // caller's newList, and so each new item can replace at most one old item.
        List unmatchedNew = new ArrayList();
        unmatchedNew.addAll(newList);
        int size = oldList.size();
        for (int i = 0; i < size; i++) {
            ChatItem oldItem = oldList.get(i);
            // Captured before the inner loop; this is only valid because the loop breaks right
            // after any remove.
            int unmatchedCount = unmatchedNew.size();
            // An old item is replaced by the new item with the same id, or with the same content if it has no id yet
            ChatItem newItem = oldItem;
            for (int j = 0; j < unmatchedCount; j++) {
                ChatItem candidate = (ChatItem) unmatchedNew.get(j);
                if (oldItem.getId() == candidate.getId()) {
                    unmatchedNew.remove(j);
                    newItem = candidate;
                    break;
                }
                // If the candidate also has id 0, the id test above has already matched it
                // whatever its content, so the content test only decides matches against
                // candidates that have a non-zero id.
                if (oldItem.getId() == 0) {
                    if (TextUtils.equals(oldItem.getContent(), candidate.getContent())) {
                        unmatchedNew.remove(j);
                        newItem = candidate;
                        break;
                    }
                }
            }
            merged.add(newItem);
        }
        // For example, old [A(id 1)] and new [B(id 2), A2(id 1)] give [B, A2]: A2 replaces A in
        // place and the unmatched B is prepended.
        if (!unmatchedNew.isEmpty()) {
            merged.addAll(0, unmatchedNew);
        }
        return merged;
    }

    private ItemListMerger() {
    }
}
