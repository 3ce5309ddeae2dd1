/*
 * Groups the medias of one album folder and orders albums so that the album holding the most
 * recently modified media comes first.
 */
package com.selterel.library.gallery.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An album: its name, folder path and the medias in it. Albums sort newest first, by their newest
 * media.
 */
public class PhotoDirectory implements Comparable<PhotoDirectory> {

    private String name;
    private String dirPath;
    private List<Media> medias = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }

    public void addPhoto(Media media) {
        medias.add(media);
    }

    /**
     * Largest modified value among the medias, or 0 for an empty album, which therefore sorts
     * after every album whose newest media has a positive time.
     */
    private long newest() {
        long newest = 0;
        for (Media media : medias) {
            newest = Math.max(newest, media.modified);
        }
        return newest;
    }

    @Override
    public int compareTo(PhotoDirectory another) {
        // The arguments are swapped to sort newest first: this album's newest 200 against
        // another's 100 gives -1, so this album sorts ahead.
        return Long.compare(another.newest(), newest());
    }
}
