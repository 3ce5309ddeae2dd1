/*
 * Times AI calls and reports them as analytics events through QEventReceiver. trace runs a Caller;
 * a zero result goes to onPerf, while any other result goes to onError, which sends an error event
 * at once. onPerf groups successive timings that share a token into one pending Event held by a
 * lazily created PerfReporter. A call with a different token flushes the old event first;
 * otherwise the pending event is sent five seconds after its last timing or from onActivityPaused.
 * Version details come from the cached IModelApi and from algo_ meta-data entries read once from
 * the app manifest.
 */
package com.dordeno.mobile.component.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.engine.ai.base.support.Caller;

import com.dordeno.engine.event.QEventReceiver;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 方法跟踪器，用于将不同的AI的各个方法调用统一到同一个下方，以便于统计调用性能数据、错误问题。
 */
public final class MethodTracer {
    private static final String LOG_TAG = "MethodTracer";
    /**
     * The put override stores each name prefixed by its key, so put(2, "FaceLandMark") holds
     * "2#FaceLandMark"; get returns null for an AI type with no entry, which then becomes a null
     * functionType value.
     */
    private static final SparseArray<String> FUNCTION_NAMES = new SparseArray<String>() {
        {
            put(-1, "Unsupported");
            put(0, "PortraitSeg");
            put(7, "ClothSeg");
            put(6, "HeadSeg");
            put(2, "FaceLandMark");
            put(52, "ShotDets");
            put(3, "FaceAttribute");
            put(9, "HumanPose");
            put(51, "FaceMorphing");
            put(4, "ImageCls");
            put(11, "BeatDetection");
            put(10, "SingleTrack");
            put(50, "VideoCrop");
            put(53, "SmartColor");
            put(55, "Chorus");
            put(12, "VFI");
            put(13,"FaceParse");
            put(1,"SmartCrop");
            put(50, "VideoCrop");
        }

        @Override
        public void put(int key, String value) {
            super.put(key, key + "#" + value);
        }
    };
    /**
     * Single shared instance reached through get(), so debug, sdkVersions and perfReporter are
     * shared by all AI types.
     */
    private static final MethodTracer INSTANCE = new MethodTracer();
    private boolean debug = false;
    /**
     * Null until initMetaData runs; after that it is never rebuilt, even if it came out empty.
     */
    private Map<String, String> sdkVersions;
    private PerfReporter perfReporter;

    public static SparseArray getFunctionNames() {
        return FUNCTION_NAMES;
    }

    private MethodTracer() {
    }

    /**
     * Joins type, platform, model version and SDK version with dashes; for AI type 0 with no
     * cached model and no matching meta-data the token is "0--1-unknown-null".
     */
    private String buildToken(int aiType) {
        return aiType + "-"
                + getPlatformType(aiType)
                + "-" + getModelVersion(aiType)
                + "-" + getSdkVersion(aiType);
    }

    private String getSdkVersion(int aiType) {
        initMetaData(_QAIBaseManager.appContext);
        // Looks up keys shaped like algo_7_sdk_version; a missing key yields null.
        return sdkVersions.get(String.format(Locale.US, "algo_%d_sdk_version", aiType));
    }

    private String getModelVersion(int aiType) {
        IModelApi modelApi = _QModelManager.getCacheModelApi(aiType);
        // Without a cached IModelApi the version reads unknown; with one it is the deprecated
        // getter's value.
        return modelApi == null ? "unknown" : Integer.toString(modelApi.getSPModelVerValue());
    }

    private static String getPlatformType(int aiType) {
        IModelApi modelApi = _QModelManager.getCacheModelApi(aiType);
        if (modelApi != null && modelApi.getDftModelInfo() != null) {
            // Falls through to "-1" when no model or no default ModelInfo is cached.
            return Integer.toString(modelApi.getDftModelInfo().platformType);
        }
        return "-1";
    }

    /**
     * Adds the same three facts used in the default token under the report keys platform,
     * mediaVersion and kitVersion.
     */
    private void addVersionInfo(int aiType, Map<String, String> map) {
        map.put("platform", getPlatformType(aiType));
        map.put("mediaVersion", getModelVersion(aiType));
        initMetaData(_QAIBaseManager.appContext);
        map.put("kitVersion", getSdkVersion(aiType));
    }

    /**
     * Only the first call does work. The map is filled inside its own initializer, and if the
     * package lookup throws, init returns early, so the map stays empty and every SDK version
     * reads null.
     */
    private void initMetaData(final Context context) {
        if (sdkVersions != null) {
            return;
        }

        sdkVersions = new HashMap<String, String>() {
            {
                init();
            }

            private void init() {
                ApplicationInfo appInfo;
                try {
                    appInfo = context
                            .getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    String err = "parse meta data error: " + e.getMessage();
                   
                    return;
                }

                if (appInfo != null && appInfo.metaData != null) {
                    for (String key : appInfo.metaData.keySet()) {
                        // Only keys with the algo_ prefix and no dollar sign are kept; getString
                        // gives null when that key holds a value that is not a string.
                        if (key.startsWith("algo_") && key.indexOf('$') < 0) {
                            put(key, appInfo.metaData.getString(key));
                        }
                    }
                }
            }
        };
    }

    public static MethodTracer get() {
        return INSTANCE;
    }

    private void onError(final int aiType, int error, String msg) {
        if (debug) {
            String debugMessage = "onError() called with: aiType = [" + aiType + "], error = [" + error + "], msg = [" + msg + "]";
           
        }

        // Formats the two's-complement bits in hex, so 255 becomes 0xff and -1 becomes 0xffffffff.
        final String errorCode = String.format("0x%x", error);

        // Errors are sent at once, without the batching used for timings.
        QEventReceiver.reportEvent("Dev_Engine_Error", new HashMap<String, String>() {
            {
                put("functionType", FUNCTION_NAMES.get(aiType));
                put("domainType", "AI");
                put("errorCode", errorCode);
                // A null or blank message leaves the message key out entirely.
                if (msg == null || msg.trim().length() == 0) {

                } else {
                    put("message", msg);
                }
            }
        });
    }

    private void onPerf(final int aiType, String method, float duration, Object cToken) {
        if (debug) {
            String debugMessage = "onPerf() called with: aiType = [" + aiType + "], method = [" + method + "], duration = [" + duration + "], token = [" + cToken + "]";
          
        }

        // Created on the first successful call, so no PerfReporter exists before then.
        if (perfReporter == null) {
            this.perfReporter = new PerfReporter();
        }

        String doToken;
        // A null token or a Long of -1 asks for a token derived from AI type and versions, so such
        // calls from the same type group together.
        if (cToken == null || (cToken instanceof Long && ((Long) cToken) == -1)) {
            // 创建默认token
            doToken = buildToken(aiType);
        } else {
            doToken = cToken.toString();
        }

        if (debug) {
            String debugMessage = "onPerf() token: " + doToken;
        }

        // Returns the pending event when its token matches; a different token flushes the old
        // event and returns null, as does having nothing pending, so a new event is started below.
        Event event = perfReporter.matchEvent(doToken);
        if (event == null) {
            final String cDoToken = doToken;
            final String cMethod = method;
            HashMap<String, String> map = new HashMap<String, String>() {
                {
                    put("functionType", FUNCTION_NAMES.get(aiType));
                    put("domainType", "AI");
                }
            };

            // methodType固定为1。
            map.put("methodType", "1");

            if (cMethod == null || cMethod.trim().length() == 0) {

            } else {
                map.put("methodName", cMethod);
            }

            // The first timing is stored here with two decimals; Event.toMap later replaces it
            // with the average of all recorded timings.
            String avgVal = String.format(Locale.US, "%.2f", duration);
            map.put("duration", avgVal);

            addVersionInfo(aiType, map);

            this.perfReporter.setPendingEvent(new Event(cDoToken, map));
        }

        // Runs for both a new and a matched event, adding this call's time and restarting the
        // delayed flush.
        this.perfReporter.recordDuration(duration);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Measures wall-clock milliseconds around caller.get(). Result 0 counts as success and is
     * timed; any other value is reported as an error with its code and the elapsed time is
     * dropped. A null result throws only after the call has already run.
     */
    public void trace(int aiType, String className, String method, Caller<Integer> caller) {
        long s = System.currentTimeMillis();

        Integer errno = caller.get();
        if (errno == null) {
            throw new IllegalArgumentException("Caller.get() never returns null!");
        } else if (errno == 0) {
            long e = System.currentTimeMillis();
            // Whole milliseconds widened to float, so a single timing formats like 12.00.
            float duration = e - s;
            onPerf(aiType, className + "#" + method + "()", duration, caller.getToken());
        } else {
            onError(aiType, errno, className + "#" + method + "() error");
        }
    }

    /**
     * One batch of timings sharing a token, plus the report parameters built for its first call.
     */
    public final static class Event {
        public final String token;
        public final HashMap<String, String> params;
        /**
         * Both add overloads ignore null elements; addDuration boxes a float, so it never passes
         * null.
         */
        public final List<Float> durations = new LinkedList<Float>() {
            @Override
            public void add(int index, Float element) {
                if (element == null) {
                 
                    return;
                }

                super.add(index, element);
            }

            @Override
            public boolean add(Float element) {
                if (element == null) {
                   
                    return false;
                }

                return super.add(element);
            }
        };

        public Event(String token, HashMap<String, String> params) {
            this.token = token;
            this.params = params;
        }

        public void addDuration(float d) {
            this.durations.add(d);
        }

        /**
         * Returns null when no durations were recorded, which flush treats as nothing to report;
         * otherwise it writes the mean, so 10, 20 and 30 give 20.00.
         */
        public HashMap<String, String> toMap() {
            int len = this.durations.size();
            if (len == 0) {
                return null;
            }

            float sum = 0;
            for (Float val : this.durations) {
                sum += val;
            }

            this.params.put("duration", String.format(Locale.US, "%.2f", sum / len));

            if (len > 1) {
                String debugMessage = "toMap() " + len + " times, avg: " + this.params.get("duration");
               
            }
            return this.params;
        }
    }

    /**
     * Holds at most one pending Event; every access is synchronized on the reporter, and the
     * delayed flush runs through a Handler on the main looper.
     */
    public static class PerfReporter implements Application.ActivityLifecycleCallbacks, Runnable {
        private final Handler handler = new Handler( Looper.getMainLooper());
        private Event pendingEvent;

        /**
         * Clears the pending slot before reporting, so a second flush, or the delayed run after a
         * manual one, does nothing.
         */
        private synchronized void flush() {
            if (pendingEvent == null) {
                return;
            }
            Event event = pendingEvent;
            pendingEvent = null;

            if (event != null) {
                HashMap<String, String> map = event.toMap();
                if (map == null || map.size() == 0) {
                  
                } else {
                    QEventReceiver.reportEvent("Dev_Engine_Performance", map);
                }
            }
        }

        public synchronized void setPendingEvent(Event event) {
            this.pendingEvent = event;
        }

        public final synchronized Event matchEvent(String token) {
            if (pendingEvent == null || pendingEvent.token.equals(token)) {
                return pendingEvent;
            }

            flush();
            return null;
        }

        /**
         * With no pending event there is nothing to add to. A null token flushes immediately; any
         * other token removes the queued run and posts it again, so the event goes out five
         * seconds after its last timing, and calls two seconds apart keep it waiting.
         */
        public final synchronized void recordDuration(float duration) {
            if (pendingEvent == null) {
                return;
            }

            pendingEvent.addDuration(duration);
            if (pendingEvent.token == null) {
                flush();
            } else {
                this.handler.removeCallbacks(this);
                this.handler.postDelayed(this, 5000L);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A paused activity sends the pending event right away instead of waiting for the
            // delay.
            flush();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void run() {
            // Posted by recordDuration to the main-looper handler, 5000 ms after the latest
            // timing.
            flush();
        }
    }
}
