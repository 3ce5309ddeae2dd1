/*
 * Finishes the template download chain. A successful install starts a local composition task, and
 * a failed one passes the installer's code and message on to the listener.
 */
package app.composite;

import com.dordeno.engine.component.template.XytInstallListener;

public class TemplateInstallCallback implements XytInstallListener {
    public final TemplateDownloadCallback callback;

    public TemplateInstallCallback(TemplateDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.task.manager.startTask(callback.task.model, false, callback.task.listener);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        callback.task.manager.deliverFailure(callback.task.model, errorCode, errorMsg, callback.task.listener);
    }
}
