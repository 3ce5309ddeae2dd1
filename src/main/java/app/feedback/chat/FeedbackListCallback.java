/*
 * Declares the callbacks a chat item list uses to report a changed, inserted or received item, a
 * cleared list, a loaded list, and a failed or finished load.
 */
package app.feedback.chat;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import org.json.JSONException;

public interface FeedbackListCallback {
    void onItemChanged(@NotNull ChatItem item);

    void onItemInserted(int pos, @NotNull ChatItem item);

    /**
     * This is the only callback that may throw the checked JSONException, so whoever calls it must
     * handle that exception.
     */
    void onItemReceived(@NotNull ChatItem item) throws JSONException;

    void onListCleared();

    void onListLoaded(@NotNull List<ChatItem> list, boolean isInitRequest);

    void onLoadFailed(@Nullable String errMsg);

    void onLoadFinished();
}
