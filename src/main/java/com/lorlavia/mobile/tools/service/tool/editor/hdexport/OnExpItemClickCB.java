package com.lorlavia.mobile.tools.service.tool.editor.hdexport;

/**
 * Clicks in the export resolution chooser.
 */
public interface OnExpItemClickCB {

    void onResolutionClick(ExportItemInfo itemInfo);

    void onExportFreeItemClick(ExportItemInfo itemInfo);

    void onWatchVideo();

    void onGotoGpPro();
}
