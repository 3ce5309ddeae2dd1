package com.lorlavia.mobile.tools.service.editor;

/**
 * An entry of the music library: a song on the server or on the phone.
 */
public interface IMusicLibraryBean {

    /**
     * The playable item of the entry.
     */
    MediaItem getMediaItem();

    /**
     * True for a song from the server.
     */
    boolean isNetBean();

    /**
     * True when the song's file is on the phone.
     */
    boolean hasDownload();
}
