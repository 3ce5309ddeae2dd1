package com.selterel.garvotia.module.tool.music.view;

import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import java.util.List;

/**
 * The recommended-music dialog as its presenter sees it.
 */
public interface RecommendView {

    void setAudioDataSource(List<AudioBean> list);

    /**
     * The track is on the device and is the user's choice.
     */
    void onAudioUsed(AudioBean bean);
}
