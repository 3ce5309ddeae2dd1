package com.selterel.garvotia.module.tool.camera.record2.ui;

/**
 * The buttons beside the record button: delete the last clip, and go on with the clips.
 */
public interface ICameraPreviewBottomOtherButtons {
}
