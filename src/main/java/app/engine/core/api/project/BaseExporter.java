/*
 * Adapts the engine ExportController's listener to ExportCallback. setExportCallback keeps the
 * callback for subclasses and forwards success, cancel, error and progress to it, while a stopped
 * report is dropped. abort stops the export and finishExport releases it, so the callback has to
 * be set before exporting to hear anything.
 */
package app.engine.core.api.project;

import editor.ExportController;
import runtime.EngineContext;

/**
 * The engine exporter as the watermark export drives it: its outcome goes to an ExportCallback.
 */
public abstract class BaseExporter extends ExportController {

    public interface ExportCallback {
        void onExportStart();

        void onExportProgress(int nPercent);

        void onExportSuccess(String fullPath);

        void onExportFailed(int nErrCode, String errMsg);

        void onExportCancel();
    }

    protected ExportCallback exportCallback;

    protected BaseExporter(EngineContext engineContext) {
        super(engineContext);
    }

    public void setExportCallback(ExportCallback callback) {
        exportCallback = callback;
        // The listener captures the callback passed in here, not the field, so assigning the field
        // directly afterwards does not redirect these events.
        setListener(new ExportListener() {
            @Override
            public void onSuccess(String filePath) {
                callback.onExportSuccess(filePath);
            }

            @Override
            public void onCancel() {
                callback.onExportCancel();
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onError(int nErrCode, String errMsg) {
                callback.onExportFailed(nErrCode, errMsg);
            }

            @Override
            public void onProgress(int progress) {
                callback.onExportProgress(progress);
            }
        });
    }

    public void abort() {
        stop();
    }

    /** Called once the exported file is taken: lets go of the engine's export parts. */
    public void finishExport() {
        release();
    }
}
