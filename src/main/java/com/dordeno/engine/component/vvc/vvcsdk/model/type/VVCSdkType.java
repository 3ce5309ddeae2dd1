package com.dordeno.engine.component.vvc.vvcsdk.model.type;

/**
 * The kinds of a VVC project's sources and of the edits made to them.
 */
public class VVCSdkType {

    public enum VVCSourceType {
        CLIP, PIP, TEXT, BGMMUSIC, SOUNDMUSIC, RECORD
    }

    public enum VVCOperateType {
        ADD, DELETE, UPDATE
    }
}
