package com.selterel.garvotia.module.tool.camera.record2.ui;

/**
 * The sticker button and its clear button on the camera screen.
 */
public interface ICameraPreviewStickerTool {
}
