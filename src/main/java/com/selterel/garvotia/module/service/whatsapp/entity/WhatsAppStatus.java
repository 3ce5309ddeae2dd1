/*
 * Holds one status file's id, name, path, thumbnail path, duration, size and last-modified value.
 * Every field is private and has only a getter, so nothing in this class sets them; a new instance
 * holds 0 for the numbers and null for the strings until something else fills it.
 */
package com.selterel.garvotia.module.service.whatsapp.entity;

/**
 * One saved WhatsApp status file (photo or video) as the picker lists it.
 */
public class WhatsAppStatus {

    private int id;
    private String fileName;
    private String path;
    private String thumbnailPath;
    private long duration;
    private int width;
    private int height;
    private long lastModify;

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getLastModify() {
        return lastModify;
    }
}
