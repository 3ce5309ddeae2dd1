package com.lorlavia.mobile.tools.service.tool.editor.hdexport;

/**
 * One choice of the export dialog: its label, whether it must first be unlocked, and the export
 * type it stands for (1 = 720p, 0 = 480p).
 */
public class ExportItemInfo {

    private final int textResId;
    private final boolean needUnlock;
    private final int exportType;

    public ExportItemInfo(int textResId, boolean needUnlock, int exportType) {
        this.textResId = textResId;
        this.needUnlock = needUnlock;
        this.exportType = exportType;
    }

    public int getTextResId() {
        return textResId;
    }

    public boolean isNeedUnlock() {
        return needUnlock;
    }

    public int getExportType() {
        return exportType;
    }
}
