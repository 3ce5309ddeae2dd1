package com.dordeno.engine.component.vvc.vvcsdk.model;

import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;

/**
 * One replaceable source of a VVC project: its template code and the file path it is shown with.
 */
public class VVCSourceModel implements Cloneable {

    private String templateCode;
    private String path;
    private MediaMissionModel mediaMissionModel;
    private VVCSdkType.VVCSourceType sourceType;
    private VVCTemplateInfo templateInfo;
    private String key;
    private String originKey;
    private int index;
    private int groupId;
    private VeRange trimRange;
    private VeRange destRange;

    public VVCSourceModel() {
    }

    /** A source of the given kind at index of its list (clip index, or effect index in its group). */
    public VVCSourceModel(VVCSdkType.VVCSourceType sourceType, String key, int index, int groupId, String path) {
        this.sourceType = sourceType;
        this.key = key;
        this.index = index;
        this.groupId = groupId;
        this.path = path;
    }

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

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getPath() {
        return path;
    }

    public void setTemplateInfo(VVCTemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
    }

    public String getKey() {
        return key;
    }

    public String getOriginKey() {
        return originKey;
    }

    public void setOriginKey(String originKey) {
        this.originKey = originKey;
    }

    public int getIndex() {
        return index;
    }

    public int getGroupId() {
        return groupId;
    }

    public VeRange getTrimRange() {
        return trimRange;
    }

    public void setTrimRange(VeRange trimRange) {
        this.trimRange = trimRange;
    }

    public VeRange getDestRange() {
        return destRange;
    }

    public void setDestRange(VeRange destRange) {
        this.destRange = destRange;
    }

    /** A copy with its own media model, so a replacement does not reach the original. */
    @Override
    public VVCSourceModel clone() {
        try {
            VVCSourceModel copy = (VVCSourceModel) super.clone();
            copy.mediaMissionModel = mediaMissionModel == null ? null : mediaMissionModel.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
