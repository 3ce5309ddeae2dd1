package com.selterel.library.gallery.bean;

/**
 * A file found on the device: its media-store id, display name and path.
 */
public class BaseFile {

    public int id;
    public String name;
    public String path;

    public BaseFile(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
