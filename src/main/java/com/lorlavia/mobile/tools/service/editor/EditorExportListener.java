/*
 * Receives one export's progress, then its result, its failure code and reason, or its
 * cancellation.
 */
package com.lorlavia.mobile.tools.service.editor;

/**
 * Events of one video export.
 */
public interface EditorExportListener {

    void exportProgress(int progress);

    void exportFinished(ExportResultBean exportResultBean);

    void exportFailed(int errorCode, String reason);

    void exportCancel();
}
