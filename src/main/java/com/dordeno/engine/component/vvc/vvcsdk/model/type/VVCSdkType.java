package com.dordeno.engine.component.vvc.vvcsdk.model.type;

/**
 * Kinds used by the VVC SDK.
 */
public class VVCSdkType {

    /** The kind of a replaceable source in a VVC project. */
    public enum VVCSourceType {
        CLIP, PIP, TEXT, BGMMUSIC, SOUNDMUSIC, RECORD
    }

    /** The kind of an edit made to a project's sources. */
    public enum VVCOperateType {
        ADD, DELETE, UPDATE
    }
}
