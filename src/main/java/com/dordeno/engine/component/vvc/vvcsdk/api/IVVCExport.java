package com.dordeno.engine.component.vvc.vvcsdk.api;

import vvc.engine.project.watermark.WatermarkIdlWrapper;

/**
 * Exports a VVC project: the setters configure the next export and return this.
 */
public interface IVVCExport {

    IVVCExport setResolution(int resolution);

    IVVCExport setFps(int fps);

    IVVCExport setExportPath(String exportPath);

    IVVCExport setWatermarkIdlWrapper(WatermarkIdlWrapper watermarkIdl);

    void export(IVVCExportOpListener listener);

    void cancelExport();
}
