package com.dordeno.engine.component.vvc.vvcsdk.model;

import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;

/**
 * One replaceable source of a VVC project: its template code and the file path it is shown with.
 */
public class VVCSourceModel {

    private String templateCode;
    private String path;
    private MediaMissionModel mediaMissionModel;
    private VVCSdkType.VVCSourceType sourceType;
    private VVCTemplateInfo templateInfo;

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

    public VVCSdkType.VVCSourceType getSourceType() {
        return sourceType;
    }

    /** Only clips and picture-in-picture sources carry a media file that can be replaced. */
    public boolean isClipOrPip() {
        return sourceType == VVCSdkType.VVCSourceType.CLIP || sourceType == VVCSdkType.VVCSourceType.PIP;
    }

    public VVCTemplateInfo getTemplateInfo() {
        return templateInfo;
    }
}
