/*
 * Static access point for the uploader, downloader and engine from the config passed to
 * ESSdkClient.init. Each returns null until that call has stored a config. H265 support is
 * answered by QEventReceiver.
 */
package com.dordeno.engine.component.enginebasic;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.engine.component.enginebasic.keep.Keep;
import com.dordeno.engine.event.QEventReceiver;

import xiaoying.engine.QEngine;

@Keep
public class ESSdkManager {

    public static IESUploader getUploader() {
        return SdkConfigProvider.getInstance().getUploader();
    }

    public static IESDownloader getDownloader() {
        return SdkConfigProvider.getInstance().getDownloader();
    }

    public static QEngine getQEngine() {
        return SdkConfigProvider.getInstance().getEngine();
    }

    public static boolean isH265DecoderSupport() {
        return QEventReceiver.isH265DecoderSupport();
    }
}
