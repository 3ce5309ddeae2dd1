package com.dordeno.engine.component.vvc.vvcsdk.model;

/**
 * The media file behind one VVC source; compositing may replace its path.
 */
public class MediaMissionModel implements Cloneable {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public MediaMissionModel clone() {
        try {
            return (MediaMissionModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
