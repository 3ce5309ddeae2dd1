package app.feedback.chat;

import android.text.TextUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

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
