package music.tool.ui;

import com.selterel.garvotia.module.tool.music.bean.AudioBean;

/**
 * Row events of a music list: select, change, play (open the trim panel), action and next.
 */
public interface RecommendActionCallback {

    void onAudioSelected(AudioBean selectAudio);

    void onItemChanged(int pos, AudioBean item);

    void onAudioPlay(AudioBean selectAudio);

    void onAudioAction(AudioBean selectAudio, int position);

    void onClickNext();
}
