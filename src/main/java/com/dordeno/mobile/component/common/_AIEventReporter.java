/*
 * Builds string maps for model download, initialisation, matching and platform-check outcomes and
 * sends each as a named event through QEventReceiver. Every method reports at once; integers
 * become decimal strings, and string arguments are stored as given, including null. The last two
 * methods forward debug switching and method tracing to the MethodTracer singleton.
 */
package com.dordeno.mobile.component.common;

import app.engine.ai.base.support.Caller;

import com.dordeno.engine.event.QEventReceiver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 移动端对于算法模型事件点的埋点上报。
 */
public class _AIEventReporter {
    /**
     * These two names match the literals MethodTracer uses for its timing and error events.
     */
    public static final String DEV_ENGINE_PERFORMANCE = "Dev_Engine_Performance";
    public static final String DEV_ENGINE_ERROR = "Dev_Engine_Error";
    private static final String DEV_ES_ALG_MODEL_FAIL = "Dev_ES_ALG_Model_Fail";
    private static final String DEV_ES_ALG_MODEL_SUCCESS = "Dev_ES_ALG_Model_Success";
    private static final String DEV_ES_ALG_INIT_FAIL = "Dev_ES_ALG_init_Fail";
    private static final String DEV_ES_ALG_MODEL_NOMATCH = "Dev_ES_ALG_Model_NoMatch";
    private static final String DEV_ES_ALG_PLATFORM_CHECK_FAIL = "Dev_ES_ALG_Platform_Check_Fail";
    private static final String DEV_ES_ALG_PLATFORM_CHECK_SUCCESS = "Dev_ES_ALG_Platform_Check_Success";

    public static void reportALGDownloadFail(
            int errCode,
            String errMsg,
            int aiType,
            int platform,
            int modelAccuracy,
            String version,
            String modelUrl,
            String cpuName,
            String phoneModel,
            String gpuName,
            int osVersion) {

        // Each argument is stored under its own name; ints such as osVersion become decimal
        // strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("errCode", errCode + "");
        map.put("errMsg", errMsg);
        map.put("aiType", aiType + "");
        map.put("platform", platform + "");
        map.put("modelAccuracy", modelAccuracy + "");
        map.put("version", version);
        map.put("modelUrl", modelUrl);
        map.put("cpuName", cpuName);
        map.put("phoneModel", phoneModel);
        map.put("gpuName", gpuName);
        map.put("osVersion", osVersion + "");

        QEventReceiver.reportEvent(DEV_ES_ALG_MODEL_FAIL, map);
    }

    public static void reportALGDownloadSuccess(int aiType, int platform, int modelAccuracy, String version, String modelUrl) {

        HashMap<String, String> map = new HashMap<>();
        map.put("aiType", aiType + "");
        map.put("platform", platform + "");
        map.put("modelAccuracy", modelAccuracy + "");
        map.put("version", version);
        map.put("modelUrl", modelUrl);

        QEventReceiver.reportEvent(DEV_ES_ALG_MODEL_SUCCESS, map);
    }

    public static void reportALGInitFail(int aiType, int errCode, String errMsg, String modelDir) {
        HashMap<String, String> map = new HashMap<>();
        map.put("aiType", aiType + "");
        map.put("errCode", errCode + "");
        map.put("errMsg", errMsg);
        map.put("modelDir", modelDir);

        QEventReceiver.reportEvent(DEV_ES_ALG_INIT_FAIL, map);
    }

    public static void reportALGNoMatch(
            String cpuName,
            String phoneModel,
            String gpuName,
            int osVersion,
            int aiType,
            String supportPlat,
            int modelAccuracy) {

        HashMap<String, String> map = new HashMap<>();
        map.put("cpuName", cpuName);
        map.put("phoneModel", phoneModel);
        map.put("gpuName", gpuName);
        map.put("osVersion", osVersion + "");
        map.put("aiType", aiType + "");
        // supportPlat is stored under the key platform, the only argument in this class reported
        // under a different name.
        map.put("platform", supportPlat);
        map.put("modelAccuracy", modelAccuracy + "");

        QEventReceiver.reportEvent(DEV_ES_ALG_MODEL_NOMATCH, map);
    }

    public static void reportAlgPlatCheckFail(int errCode, String errMsg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("errCode", errCode + "");
        map.put("errMsg", errMsg);

        QEventReceiver.reportEvent(DEV_ES_ALG_PLATFORM_CHECK_FAIL, map);
    }

    public static void reportAlgPlatCheckSuccess(ArrayList<Integer> supportList) {

        HashMap<String, String> map = new HashMap<>();
        // Joins the entries with a trailing comma, so [1, 3] gives "1,3,"; a null or empty list
        // sends an empty string, and a null entry appears as null.
        StringBuilder sb = new StringBuilder();
        if (supportList != null) {
            for (Integer support : supportList) {
                sb.append(support).append(",");
            }
        }
        map.put("supportList", sb.toString());

        QEventReceiver.reportEvent(DEV_ES_ALG_PLATFORM_CHECK_SUCCESS, map);
    }

    public static void setDebugMethodTrace(boolean debug) {
        // Switches MethodTracer's debug flag for every AI type, since the tracer is a single
        // shared instance.
        MethodTracer.get().setDebug(debug);
    }

    public static void traceMethod(int aiType, String component, String method, Caller<Integer> caller) {
        // component becomes the class part of the Class#method() label that MethodTracer reports.
        MethodTracer.get().trace(aiType, component, method, caller);
    }
}
