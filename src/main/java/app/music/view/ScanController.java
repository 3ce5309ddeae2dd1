/*
 * Contract between the music screen's search panel and its presenter. The presenter pushes in the
 * keyword, the results and the chosen audio. The panel reports taps, plays, type changes and list
 * changes through the Factory given to setListener. setPresenter links the panel to the player
 * panel, TrackView.
 */
package app.music.view;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import java.util.List;

/**
 * The search panel: history, then the tracks that match the keyword.
 */
public interface ScanController {

    interface Factory {
        void onRefresh();

        void onSelectMediaItem(MediaItem item);

        void onClickAudio(AudioBean audioBean);

        void onClickMediaItem(MediaItem item);

        void onAudioTypeChanged(AudioBean audioBean, int newType);

        void onPlayMediaItem(MediaItem item);

        void onPlayAudio(AudioBean audioBean);

        void onHidePlayer();

        void onListChanged();

        void onStopAll();
    }

    void setPresenter(TrackView presenter);

    void show();

    void hide();

    void onAudioSelected(AudioBean audioBean);

    void setKeyword(String keyword);

    void setResultVisible(boolean visible);

    void showResults(String keyword, List<MediaItem> list);

    void addItem(MediaItem data);

    void setListener(Factory listener);
}
