/*
 * Serializable holder for a music category response, a list of LyricInfoEntity objects and one
 * separately stored LyricInfoEntity; it only stores and returns them.
 */
package com.selterel.garvotia.module.tool.music.bean;

import com.dordeno.dorritro.lyric.LyricInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotMusicDataBean implements Serializable {

    private MusicClassBean musicClassBean;
    /**
     * Starts as an empty ArrayList, so the getter returns an empty list rather than null until a
     * setter replaces it.
     */
    private List<LyricInfoEntity> lyricInfoEntityList = new ArrayList<>();
    private LyricInfoEntity recommendLyricInfoEntity;

    public MusicClassBean getMusicClassBean() {
        return musicClassBean;
    }

    public void setMusicClassBean(MusicClassBean musicClassBean) {
        this.musicClassBean = musicClassBean;
    }

    public List<LyricInfoEntity> getLyricInfoEntityList() {
        // Returns the stored list itself, so a caller's additions change this bean.
        return lyricInfoEntityList;
    }

    public void setLyricInfoEntityList(List<LyricInfoEntity> lyricInfoEntityList) {
        this.lyricInfoEntityList = lyricInfoEntityList;
    }

    public LyricInfoEntity getRecommendLyricInfoEntity() {
        return recommendLyricInfoEntity;
    }

    /**
     * Stores the entity that getRecommendLyricInfoEntity returns; the list field is left
     * untouched.
     */
    public void setMusicList(LyricInfoEntity lyricInfoEntity) {
        this.recommendLyricInfoEntity = lyricInfoEntity;
    }
}
