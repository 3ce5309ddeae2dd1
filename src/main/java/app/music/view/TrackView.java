/*
 * Contract between the player panel and its presenter. The presenter pushes in the track, play
 * state, progress, lyric and download progress. The panel reports range drags, mode choices,
 * expand and collapse, and close through the Factory given to setListener.
 */
package app.music.view;

import com.core.module.tool.common.lyric.LyricParser;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.view.DownloadTextView;

import java.util.List;

/**
 * The player panel of the music screen: the chosen track, play/pause, its lyric, the range to
 * use and the download/next button.
 */
public interface TrackView {

    interface Factory {
        void onRefreshLyric();

        /**
         * playerPlaying tells the presenter whether playback was running when the range moved.
         */
        void onRangeChanging(int start, int end, boolean playerPlaying);

        void onRangeChanged(int start, int end, boolean playerPlaying);

        void onExpand();

        void onReset();

        void onClickPlay();

        void onModeSelected(DownloadTextView.Mode mode, boolean playerPlaying);

        void onCollapse();

        void onScreenTopChanged(int screenTop);

        void onClickClose();
    }

    /**
     * The maximum comes first and the minimum second, which is not the order of most ranges in
     * this interface.
     */
    void setSelectTime(int maxSelectTime, int minSelectTime);

    void setListener(Factory listener);

    void destroy();

    void showAudio(AudioBean audioBean);

    void showLocal(MediaItem item);

    boolean isShowing();

    void dismiss(boolean fromMiniPlayer);

    void reset();

    /**
     * 1 paused or stopped, 2 playing.
     */
    void notifyPlayerState(int state);

    void setProgress(long progress);

    void setLyric(List<LyricParser.Line> lyric);

    boolean isLyricVisible();

    void setLyricVisible(boolean visible);

    void refreshLyric();

    void setDownloadProgress(int progress);

    void onMusicStart(AudioBean audioBean, boolean isAutoNext);
}
