/*
 * Holds the downloaded items used to tag history tracks and the provider that supplies them and
 * receives the history; both come in through plain setters that store the reference given.
 */
package com.selterel.garvotia.module.tool.music.module;

import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently used tracks, tagged with the downloaded ones.
 */
public class MusicHistoryDataHelper {

    public interface DataProvider {
        List<TopMediaItem> getTopMediaItems();

        void onHistoryLoaded(List<AudioBean> history);
    }

    /**
     * Starts empty rather than null, though setTopMediaItems stores whatever it is given, null
     * included.
     */
    private List<TopMediaItem> topMediaItems = new ArrayList<>();
    private DataProvider dataProvider;

    public void setTopMediaItems(List<TopMediaItem> topMediaItems) {
        this.topMediaItems = topMediaItems;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }
}
