package app.feedback.chat;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import org.json.JSONException;

@Metadata(bv = {1, 0, 3}, d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010\b\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J%\u0010\b\u001a\u00020\u00072\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u00022\u0006\u0010\u0006\u001a\u00020\u0005H&\u00a2\u0006\u0004\b\b\u0010\tJ\u0017\u0010\u000b\u001a\u00020\u00072\u0006\u0010\n\u001a\u00020\u0003H&\u00a2\u0006\u0004\b\u000b\u0010\fJ\u0019\u0010\u000f\u001a\u00020\u00072\b\u0010\u000e\u001a\u0004\u0018\u00010\rH&\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u000f\u0010\u0011\u001a\u00020\u0007H&\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u000f\u0010\u0013\u001a\u00020\u0007H&\u00a2\u0006\u0004\b\u0013\u0010\u0012J\u0017\u0010\u0014\u001a\u00020\u00072\u0006\u0010\n\u001a\u00020\u0003H&\u00a2\u0006\u0004\b\u0014\u0010\fJ\u001f\u0010\u0017\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\u00152\u0006\u0010\n\u001a\u00020\u0003H&\u00a2\u0006\u0004\b\u0017\u0010\u0018\u00a8\u0006\u0019", d2 = {"Lc/u/f/a/a/i/f;", "", "", "Lc/u/f/a/a/i/d;", "list", "", "isInitRequest", "Li/v1;", "b", "(Ljava/util/List;Z)V", "item", "c", "(Lc/u/f/a/a/i/d;)V", "", "errMsg", "e", "(Ljava/lang/String;)V", "d", "()V", "g", "a", "", "pos", "f", "(ILc/u/f/a/a/i/d;)V", "feedback_release"}, k = 1, mv = {1, 4, 0})
public interface FeedbackListCallback {
    void onItemChanged(@NotNull ChatItem item);

    void onItemInserted(int pos, @NotNull ChatItem item);

    void onItemReceived(@NotNull ChatItem item) throws JSONException;

    void onListCleared();

    void onListLoaded(@NotNull List<ChatItem> list, boolean isInitRequest);

    void onLoadFailed(@Nullable String errMsg);

    void onLoadFinished();
}
