package com.lorlavia.mobile.common.service.logupload;

import java.util.Date;

/**
 * Uploads a day's log file.
 */
public interface ILogUploadService {

    void upload(String date);

    void upload(String date, String tag, int uploadType);

    void upload(Date date);

    void upload(Date date, String tag, int uploadType);

    /** Reports an export error with the engine's info: that day's log and the project, zipped and uploaded. */
    void onExportError(String msg, String projectPath);
}
