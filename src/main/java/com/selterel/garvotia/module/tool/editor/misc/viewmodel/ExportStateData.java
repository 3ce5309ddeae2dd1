package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

/**
 * An export stage with its error code (0 unless it failed).
 */
public class ExportStateData {
    private final ExportState state;
    private final long errorCode;

    public ExportStateData(ExportState state, long errorCode) {
        this.state = state;
        this.errorCode = errorCode;
    }

    public ExportState getState() {
        return state;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
