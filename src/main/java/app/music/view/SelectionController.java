/*
 * Contract for the local music list. The presenter supplies the list, the sort order and
 * single-item updates, and hears selection, play, refresh and rescan through the Factory given to
 * setListener.
 */
package app.music.view;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;

import java.util.List;

/**
 * The list of the device's own music.
 */
public interface SelectionController {

    interface Factory {
        void onSelectMediaItem(MediaItem item);

        void onPlayMediaItem(MediaItem item);

        void onClickMediaItem(MediaItem item);

        void onRefresh();

        void onRescan();
    }

    void setMusicList(List<MediaItem> musicList);

    void setSortType(LocalMusicDataHelper.SortType sortType);

    void setListener(Factory listener);

    void show();

    void hide();

    void updateItem(MediaItem item);
}
