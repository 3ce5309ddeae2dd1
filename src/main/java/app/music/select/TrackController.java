/*
 * Declares track playback and positioning: play, pause and stop, position and offset queries,
 * setting or adding the playing AudioBean, picking one from a list, and computing a MediaItem
 * start offset.
 */
package app.music.select;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import java.util.List;

public interface TrackController {

    void setPlaying(int sortType, boolean stopWithResult);

    void setPlayingAudio(AudioBean selectedAudio);

    void addAudio(AudioBean selectedAudio);

    void play();

    void pause();

    long getPosition();

    int getOffset(int position);

    void setSource(String searchSource);

    AudioBean pickAudio(List<AudioBean> audios);

    int computeStartOffset(MediaItem mediaItem, int duration);

    void stop();

    boolean isRunning();
}
