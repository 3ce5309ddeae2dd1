/*
 * Handles the template download result for a TemplateDownloadTask. A non-empty path is reported
 * and handed to XytManager for install, and TemplateInstallCallback carries the flow on from
 * there. An empty path or a download error is reported with code 151 and passed to the task's
 * listener.
 */
package app.composite;

import android.text.TextUtils;

import composite.events.CompositeEvents;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.template.XytManager;

public class TemplateDownloadCallback implements IESDownloader.DownloadCallback {
    public final TemplateDownloadTask task;

    public TemplateDownloadCallback(TemplateDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String downloadPath) {
        // A null or empty path counts as a failed download, even though the downloader called
        // onSuccess.
        if (!TextUtils.isEmpty(downloadPath)) {
            CompositeEvents.reportKeyNode("cloud_download_template",
                    "1", System.currentTimeMillis());
            CompositeEvents.reportDownloadSuccess(task.model, downloadPath);
            XytManager.install(downloadPath, new TemplateInstallCallback(this));
        } else {
            CompositeEvents.reportKeyNodeError("cloud_download_template",
                    "2", System.currentTimeMillis(), 151, "downloadPath is null");
            CompositeEvents.reportDownloadFailure(task.model, "downloadPath is null");
            task.manager.deliverFailure(task.model, 151, "downloadPath is null", task.listener);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The Throwable's message may be null; it is passed to the events and the listener as is.
        CompositeEvents.reportKeyNodeError("cloud_download_template", "2",
                System.currentTimeMillis(), 151, throwable.getMessage());
        CompositeEvents.reportDownloadFailure(task.model, throwable.getMessage());
        task.manager.deliverFailure(task.model, 151,
                throwable.getMessage(), task.listener);
    }
}
