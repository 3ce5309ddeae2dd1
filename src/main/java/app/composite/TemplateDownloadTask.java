/*
 * Queue task that downloads the model's template. run reports the download start, gets the
 * manager's downloader and passes it the template URL together with a TemplateDownloadCallback,
 * which handles the rest of the flow. The callbacks read the public fields to reach the manager,
 * model and listener.
 */
package app.composite;

import app.composite.queue.TaskQueue;
import composite.events.CompositeEvents;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

public class TemplateDownloadTask implements TaskQueue.Task2 {
    public final CompositeManager manager;
    public final CompositeModel model;
    public final ICompositeResultListener listener;

    public TemplateDownloadTask(
            CompositeManager manager,
            CompositeModel model,
            ICompositeResultListener listener) {
        this.manager = manager;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void run() {
        CompositeEvents.reportKeyNode("cloud_download_template", "0", System.currentTimeMillis());
        IESDownloader downloader = manager.getDownloader();
        // Without a downloader the flow ends here: the failure is reported and the listener is
        // told, so no caller is left waiting.
        if (downloader == null) {
            CompositeEvents.reportKeyNodeError("cloud_download_template", "2", System.currentTimeMillis(),
                    151, "downloader is null");
            CompositeEvents.reportDownloadFailure(model, "downloader is null");
            manager.deliverFailure(model, 1, "downloader is null", listener);
            return;
        }
        downloader.download(model.getTemplateUrl(), new TemplateDownloadCallback(this));
    }
}
