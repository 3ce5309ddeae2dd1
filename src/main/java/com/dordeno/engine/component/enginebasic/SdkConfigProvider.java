/*
 * Single holder of the current ESSdkClient.ClientConfig, read by ESSdkManager. The getters return
 * null while no config is set. setConfig replaces the config, and the public field allows it to be
 * replaced or cleared directly.
 */
package com.dordeno.engine.component.enginebasic;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;

import xiaoying.engine.QEngine;

public class SdkConfigProvider {
    public ESSdkClient.ClientConfig config;

    /**
     * Holder class that creates the instance once, on first access.
     */
    public static class ConfigHolder {
        public final static SdkConfigProvider INSTANCE = new SdkConfigProvider();

        public static SdkConfigProvider getInstance() {
            return INSTANCE;
        }
    }

    public static SdkConfigProvider getInstance() {
        return ConfigHolder.getInstance();
    }

    public IESUploader getUploader() {
        if (config != null) {
            return config.uploader;
        }
        return null;
    }

    public IESDownloader getDownloader() {
        if (config != null) {
            return config.downloader;
        }
        return null;
    }

    public QEngine getEngine() {
        if (config != null) {
            return config.engine;
        }
        return null;
    }

    public void setConfig(ESSdkClient.ClientConfig config) {
        this.config = config;
    }
}
