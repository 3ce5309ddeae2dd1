/*
 * Lazily created singleton holding one engine client configuration. getEngine, getDownloader and
 * getUploader read its fields and return null until setClient supplies a non-null config.
 */
package app.engine;

import com.dordeno.engine.component.enginebasic.ESSdkClient;
import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;

import xiaoying.engine.QEngine;

public class EngineClient {

    private ESSdkClient.ClientConfig client;

    private EngineClient() {
    }

    public static EngineClient getInstance() {
        return EngineClientHolder.getInstance();
    }

    public static class EngineClientHolder {
        /**
         * Created when the holder class initializes on first use, so the class loader makes the
         * instance lazily and thread-safely.
         */
        private static final EngineClient INSTANCE = new EngineClient();

        private EngineClientHolder() {
        }

        public static EngineClient getInstance() {
            return INSTANCE;
        }
    }

    public void setClient(ESSdkClient.ClientConfig client) {
        this.client = client;
    }

    public QEngine getEngine() {
        return client != null ? client.engine : null;
    }

    public IESDownloader getDownloader() {
        return client != null ? client.downloader : null;
    }

    public IESUploader getUploader() {
        return client != null ? client.uploader : null;
    }
}
