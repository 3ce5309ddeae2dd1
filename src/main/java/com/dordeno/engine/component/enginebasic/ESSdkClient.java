/*
 * Holds the SDK's single client and its init step. init takes a ClientConfig built with chained
 * setters and first initializes XytManager. It then stores the config in SdkConfigProvider, so
 * ESSdkManager can read the uploader, downloader and engine. Next it wires the event reporter into
 * EventReportBridge, and last it runs QEventReceiver's device report.
 */
package com.dordeno.engine.component.enginebasic;

import android.content.Context;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESEventReport;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.engine.component.enginebasic.keep.Keep;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.event.QEventReceiver;

import app.engine.event.EventReportBridge;

import xiaoying.engine.QEngine;

@Keep
public class ESSdkClient {

    /**
     * The instance is created when ClientHolder is first initialized, which the JVM does once and
     * thread-safely.
     */
    public static class ClientHolder {
        public final static ESSdkClient INSTANCE = new ESSdkClient();

        public static ESSdkClient getInstance() {
            return INSTANCE;
        }
    }

    private ESSdkClient() {
    }

    public static ESSdkClient getInstance() {
        return ClientHolder.getInstance();
    }

    public void init(Context context, ClientConfig config) {
        // A null context or config returns silently. SdkConfigProvider then has no config, so
        // ESSdkManager getters keep returning null.
        if (context == null || config == null) {
            return;
        }
        XytManager.init(context.getApplicationContext());

        // The config is stored by reference, so setters called on the same object after init are
        // seen by SdkConfigProvider.
        SdkConfigProvider.getInstance().setConfig(config);

        EventReportBridge.init(config.eventReport);

        QEventReceiver.deviceReport(context.getApplicationContext(), config.engine, config.reportEnabled);
    }

    /**
     * Each setter returns this so calls can be chained. The fields are public and can also be set
     * directly.
     */
    public static class ClientConfig {
        public boolean reportEnabled;

        public QEngine engine;

        public IESUploader uploader;

        public IESDownloader downloader;

        public IESEventReport eventReport;

        public String uid;

        public ClientConfig setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public ClientConfig setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public ClientConfig setDownloader(IESDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public ClientConfig setEngine(QEngine engine) {
            this.engine = engine;
            return this;
        }

        public ClientConfig setEventReport(IESEventReport eventReport) {
            this.eventReport = eventReport;
            return this;
        }

        public ClientConfig setUploader(IESUploader uploader) {
            this.uploader = uploader;
            return this;
        }
    }
}
