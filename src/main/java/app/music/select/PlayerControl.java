/*
 * Declares playback control for one AudioBean: pause and resume, position and duration queries, a
 * clip range, a prepared check and release.
 */
package app.music.select;

import com.selterel.garvotia.module.tool.music.bean.AudioBean;

public interface PlayerControl {

    void resumePlayback();

    void pausePlayback();

    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();

    AudioBean getCurrentAudio();

    void release();

    void setClipRange(int start, int end);

    boolean isPrepared();
}
