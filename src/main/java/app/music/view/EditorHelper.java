package app.music.view;

import android.content.Context;
import android.view.View;

/**
 * The music screen's frame: title bar or search bar, the local list and the room it leaves for
 * the player.
 */
public interface EditorHelper {

    /**
     * What the user does in the title and search bars.
     */
    interface Factory {
        void onSearchTextCleared();

        void onSearchTextChanged(String keyword);

        void onSearchInputClick();

        void onClickLyricFilter(Context context, View lyric);

        void onSearch(String keyword);

        void onExitSearch();

        void onEnterSearch();

        void onClickClose();
    }

    void onPanelShow();

    void onPanelHide();

    void showTitle();

    void showSearch();

    void setLoading(boolean state);

    void setSearchEnabled(boolean enabled);

    void setLocalVisible(boolean isLocalMode);

    void setListener(Factory listener);

    void showKeyboard();

    void hideKeyboard();
}
