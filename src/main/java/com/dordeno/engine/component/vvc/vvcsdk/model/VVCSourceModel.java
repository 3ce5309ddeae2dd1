package com.dordeno.engine.component.vvc.vvcsdk.model;

/**
 * One replaceable source of a VVC project: its template code and the file path it is shown with.
 */
public class VVCSourceModel {

    private String templateCode;
    private String path;
    private MediaMissionModel mediaMissionModel;

    public String getTemplateCode() {
        return templateCode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public MediaMissionModel getMediaMissionModel() {
        return mediaMissionModel;
    }

    public void setMediaMissionModel(MediaMissionModel mediaMissionModel) {
        this.mediaMissionModel = mediaMissionModel;
    }
}
