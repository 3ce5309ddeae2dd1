package com.dordeno.mobile.component.facecache;

/**
 * One scanned photo: its path, its album folder and whether a face was found (flag 1) or not (0).
 */
public class FaceCacheItem {

    private final String path;
    private final String dirPath;
    private final int faceFlag;

    public FaceCacheItem(String path, String dirPath, int faceFlag) {
        this.path = path;
        this.dirPath = dirPath;
        this.faceFlag = faceFlag;
    }

    public String getPath() {
        return path;
    }

    public String getDirPath() {
        return dirPath;
    }

    public int getFaceFlag() {
        return faceFlag;
    }

    /** One item per photo path, so repeated query pages collapse in a set. */
    @Override
    public boolean equals(Object o) {
        return o instanceof FaceCacheItem && path.equals(((FaceCacheItem) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
