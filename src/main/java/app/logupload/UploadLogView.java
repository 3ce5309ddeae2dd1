/*
 * Upload-log contract: the view shares a log file or picks a date, reporting picks to its request.
 */
package app.logupload;

import app.logupload.date.DateEntity;

public interface UploadLogView extends RequestView<UploadLogView.UploadLogRequest> {

    void shareLogFile();

    void pickDate();

    interface UploadLogRequest extends RequestView.ActivityProvider {
        void onDateSelected(DateEntity dateEntity);
    }
}
