/*
 * A MediaItem subclass for online music. It adds a lyric path and reports itself as a net bean.
 * Parceling is inherited from MediaItem, so lrcPath is not written to a Parcel.
 */
package com.lorlavia.mobile.tools.service.music;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

//在线音乐内部使用的Bean
public class TopMediaItem extends MediaItem {
    //	在线音乐歌词
    public String lrcPath;

    public TopMediaItem() {

    }


    /**
     * Copies the same seven fields as MediaItem's copy constructor, leaving lrcPath and coverPath
     * unset. item must not be null, because it is dereferenced directly and a null argument throws
     * NullPointerException.
     */
    public TopMediaItem(MediaItem item) {
        this.mediaId = item.mediaId;
        this.title = item.title;
        this.displayTitle = item.displayTitle;
        this.path = item.path;
        this.duration = item.duration;
        this.date = item.date;
        this.artist = item.artist;
    }

    @Override
    public MediaItem getMediaItem() {
        return this;
    }

    @Override
    public boolean isNetBean() {
        return true;
    }

}
