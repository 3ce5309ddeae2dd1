package com.dordeno.dorritro.lyric;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's collected or recently used tracks, with the total count.
 */
public class LyricFavoriteAndHistoryListEntity implements Serializable {

    private int allcount;
    private List<LyricInfoEntity.AudiolistBean> audiolist;

    public int getAllcount() {
        return allcount;
    }

    public List<LyricInfoEntity.AudiolistBean> getAudiolist() {
        return audiolist;
    }
}
