package com.lorlavia.mobile.tools.service.engine;

/**
 * What an export writes: a video, a GIF, a JPEG image or audio only.
 */
public enum ExportType {
    normal, gif, jpeg, audio
}
