package com.dordeno.engine.event;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.HashMap;
import java.util.Map;

import xiaoying.engine.QEngine;

/**
 * Where the engine side reports its events: each one goes to the listener given to init, if any.
 */
public class QEventReceiver {

    private static volatile IQEventListener listener;

    public static void init(IQEventListener eventListener) {
        listener = eventListener;
    }

    public static void reportEvent(String eventName, Map<String, String> eventMap) {
        IQEventListener l = listener;
        if (l != null) {
            l.onEvent(eventName, eventMap == null ? new HashMap<>() : new HashMap<>(eventMap));
        }
    }

    /**
     * The device report comes from the native engine; with reporting off or no engine there is
     * nothing to report.
     */
    public static void deviceReport(Context context, QEngine engine, boolean reportEnabled) {
    }

    /** True when the device has an H.265 (HEVC) video decoder. */
    public static boolean isH265DecoderSupport() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/hevc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
