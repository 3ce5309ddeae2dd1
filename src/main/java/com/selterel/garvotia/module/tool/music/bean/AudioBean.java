/*
 * Wraps one network audio entry and an optional local TopMediaItem so they can be shown through
 * IMusicLibraryBean and passed between Android components as a Parcelable. Static helpers build
 * wrapper lists from two server response shapes. Search results are copied into the same
 * AudiolistBean form that list responses already use. Two more helpers convert between
 * TopMediaItem and the TopMusic entity in both directions. hasDownload and getMediaItem both
 * depend on whether a TopMediaItem has been attached, and parceling writes and reads the four
 * fields in one fixed order.
 */
package com.selterel.garvotia.module.tool.music.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordeno.dorritro.lyric.LyricAudioEntity;
import com.dordeno.dorritro.lyric.LyricInfoEntity;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;

import java.util.ArrayList;
import java.util.List;

public class AudioBean implements IMusicLibraryBean, Parcelable {
    /**
     * Server-side track data; null after either public constructor until setNetBean is called.
     */
    private LyricInfoEntity.AudiolistBean netBean;
    /**
     * Set by the boolean constructor or setTempBean; in this class only its getter and the Parcel
     * code read it.
     */
    private boolean isTempBean = false;
    private boolean isSelected = false;
    /**
     * Null means no local item is attached, which makes hasDownload return false and getMediaItem
     * return null.
     */
    private TopMediaItem topMediaItem;

    public AudioBean() {

    }

    /**
     * Marks the instance at creation; the network bean and media item stay null.
     */
    public AudioBean(boolean bean) {
        isTempBean = bean;
    }

    /**
     * Wraps each AudiolistBean as is, so the new AudioBean shares that object; input order is
     * kept, an empty input gives an empty list, and a null input throws NullPointerException.
     */
    public static List<AudioBean> parseList(List<LyricInfoEntity.AudiolistBean> netBeanList) {
        List<AudioBean> list = new ArrayList<>();
        for (LyricInfoEntity.AudiolistBean netBean : netBeanList) {
            AudioBean audioBean = new AudioBean();
            audioBean.setNetBean(netBean);
            list.add(audioBean);
        }
        return list;
    }

    public static List<AudioBean> parseSearchList(List<LyricAudioEntity.DataBean> dataBeans) {
        List<AudioBean> list = new ArrayList<>();
        for (LyricAudioEntity.DataBean dataBean : dataBeans) {
            // Search results arrive as DataBean, so each one is copied into a fresh AudiolistBean
            // and later code can treat search and list results alike; only the fields set below
            // are carried over.
            LyricInfoEntity.AudiolistBean audiolistBean = new LyricInfoEntity.AudiolistBean();
            audiolistBean.setAlbum(dataBean.getAlbum());
            // String.valueOf turns the id into the text audioid, so an id of 1024 becomes "1024".
            audiolistBean.setAudioid(String.valueOf(dataBean.getId()));
            audiolistBean.setAudiourl(dataBean.getAudioUrl());
            audiolistBean.setAuid(dataBean.getAuid());
            audiolistBean.setAuther(dataBean.getAuther());
            audiolistBean.setAvatarurl(dataBean.getAvatarurl());
            audiolistBean.setCoverurl(dataBean.getCoverUrl());
            audiolistBean.setDuration(dataBean.getDuration());
            audiolistBean.setLrc(dataBean.getLrc());
            audiolistBean.setName(dataBean.getName());
            audiolistBean.setNickname(dataBean.getNickname());
            audiolistBean.setNewflag(dataBean.getNewflag());
            audiolistBean.setHasCollect(dataBean.getHasCollect());
            audiolistBean.setAudioType(dataBean.getAudioType());
            AudioBean audioBean = new AudioBean();
            audioBean.setNetBean(audiolistBean);
            list.add(audioBean);
        }
        return list;
    }

    /**
     * Builds a TopMusic from a TopMediaItem; displayTitle is not copied, and mediaId must be a
     * decimal long, since Long.parseLong throws NumberFormatException on text like "abc" or on
     * null.
     */
    public static TopMusic parseTopMediaItem(TopMediaItem topMediaItem) {
        TopMusic topMusic = new TopMusic();
        topMusic.setId(Long.parseLong(topMediaItem.mediaId));
        topMusic.setTitle(topMediaItem.title);
        topMusic.setPath(topMediaItem.path);
        topMusic.setDuration(topMediaItem.duration);
        topMusic.setDate(topMediaItem.date);
        topMusic.setArtist(topMediaItem.artist);
        topMusic.setLrcPath(topMediaItem.lrcPath);
        topMusic.setCoverUrl(topMediaItem.coverPath);
        return topMusic;
    }

    /**
     * Reverse of parseTopMediaItem: id 57 becomes mediaId "57", and title fills both title and
     * displayTitle because TopMusic has no separate display title.
     */
    public static TopMediaItem parseTopMusic(TopMusic topMusic) {
        TopMediaItem topMediaItem = new TopMediaItem();
        topMediaItem.mediaId = String.valueOf(topMusic.getId());
        topMediaItem.title = topMusic.getTitle();
        topMediaItem.displayTitle = topMusic.getTitle();
        topMediaItem.path = topMusic.getPath();
        topMediaItem.duration = topMusic.getDuration();
        topMediaItem.date = topMusic.getDate();
        topMediaItem.artist = topMusic.getArtist();
        topMediaItem.lrcPath = topMusic.getLrcPath();
        topMediaItem.coverPath = topMusic.getCoverUrl();
        return topMediaItem;
    }

    public LyricInfoEntity.AudiolistBean getNetBean() {
        return netBean;
    }

    public void setNetBean(LyricInfoEntity.AudiolistBean netBean) {
        this.netBean = netBean;
    }

    @Override
    public MediaItem getMediaItem() {
        return topMediaItem;
    }

    /**
     * Returns true for every instance, whatever fields are set.
     */
    @Override
    public boolean isNetBean() {
        return true;
    }

    @Override
    public boolean hasDownload() {
        return topMediaItem != null;
    }

    public TopMediaItem getTopMediaItem() {
        return topMediaItem;
    }

    public void setTopMediaItem(TopMediaItem topMediaItem) {
        this.topMediaItem = topMediaItem;
    }

    public boolean isTempBean() {
        return isTempBean;
    }

    public void setTempBean(boolean tempBean) {
        isTempBean = tempBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.netBean);
        dest.writeByte(this.isTempBean ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.topMediaItem, flags);
    }

    /**
     * Refills an existing instance in writeToParcel's order; any nonzero byte reads as true.
     */
    public void readFromParcel(Parcel source) {
        this.netBean = (LyricInfoEntity.AudiolistBean) source.readSerializable();
        this.isTempBean = source.readByte() != 0;
        this.isSelected = source.readByte() != 0;
        // The class loader lets the Parcel load the TopMediaItem class and find its Creator.
        this.topMediaItem = source.readParcelable(TopMediaItem.class.getClassLoader());
    }

    /**
     * Used by CREATOR; reads the same sequence as readFromParcel.
     */
    public AudioBean(Parcel in) {
        this.netBean = (LyricInfoEntity.AudiolistBean) in.readSerializable();
        this.isTempBean = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.topMediaItem = in.readParcelable(TopMediaItem.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild AudioBean instances from a Parcel.
     */
    public static final Parcelable.Creator<AudioBean> CREATOR = new Parcelable.Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel source) {
            return new AudioBean(source);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };
}
