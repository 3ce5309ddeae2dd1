package app.feedback.chat;

import android.text.TextUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0007\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tJ/\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00030\u00022\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u00022\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\n", d2 = {"Lc/u/f/a/a/i/b;", "", "", "Lc/u/f/a/a/i/d;", "oldList", "newList", "a", "(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", "<init>", "()V", "feedback_release"}, k = 1, mv = {1, 4, 0})
public final class ItemListMerger {
    public static final ItemListMerger instance = new ItemListMerger();

    @NotNull
    public final List<ChatItem> mergeLists(@NotNull List<ChatItem> oldList, @NotNull List<ChatItem> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        arrayList2.addAll(newList);
        int size = oldList.size();
        for (int i = 0; i < size; i++) {
            ChatItem oldItem = (ChatItem) oldList.get(i);
            int size2 = arrayList2.size();
            // An old item is replaced by the new item with the same id, or with the same content if it has no id yet
            ChatItem newItem = oldItem;
            for (int i2 = 0; i2 < size2; i2++) {
                ChatItem candidate = (ChatItem) arrayList2.get(i2);
                if (oldItem.getId() == candidate.getId()) {
                    arrayList2.remove(i2);
                    newItem = candidate;
                    break;
                }
                if (oldItem.getId() == 0) {
                    if (TextUtils.equals(oldItem.getContent(), candidate.getContent())) {
                        arrayList2.remove(i2);
                        newItem = candidate;
                        break;
                    }
                }
            }
            arrayList.add(newItem);
        }
        if (!arrayList2.isEmpty()) {
            arrayList.addAll(0, arrayList2);
        }
        return arrayList;
    }

    private ItemListMerger() {
    }
}
