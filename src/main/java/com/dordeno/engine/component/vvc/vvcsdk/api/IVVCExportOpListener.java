package com.dordeno.engine.component.vvc.vvcsdk.api;

import xiaoying.engine.base.QSessionState;

/**
 * Hears one VVC export: start, progress (percent), the output file and its time, failure or
 * cancel, and each engine session state.
 */
public interface IVVCExportOpListener {

    void onPreExport();

    void onGoingExport(int progress);

    void onFinishExport(String srcFilePath, long processTime);

    void onFailExport(int errorCode);

    void onCancelExport();

    void onSessionStatus(QSessionState status);
}
