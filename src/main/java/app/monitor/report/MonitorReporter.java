/*
 * Turns MonitorEvent objects into a string map and passes them, under a fixed event id, to one
 * static KvEventListener. The nested classes are shortcuts per business: success sends Info with
 * code 0, fail sends Error with the caller's code and message, and cancel, where present, sends
 * Waring with code -5. setListener must be called before any report, because dispatch uses the
 * listener directly; isInitialized lets callers check for it.
 */
package app.monitor.report;

import android.text.TextUtils;

import app.monitor.MonitorEvent;

import com.dordeno.mobile.core.monitor.Business;
import com.dordeno.mobile.core.monitor.LogLevel;
import com.dordeno.mobile.core.monitor.Result;

import java.util.HashMap;

public class MonitorReporter {
    /**
     * The single sink for every report. setListener replaces it, and initialized becomes true even
     * when null is passed.
     */
    private static KvEventListener listener;
    private static boolean initialized = false;

    /**
     * 上报监控信息
     *
     * @param monitorEvent 监控事件信息，会自动封装
     */
    public static void report(MonitorEvent monitorEvent) {
        dispatch(monitorEvent);
    }

    public static void setListener(KvEventListener listener) {
        MonitorReporter.listener = listener;
        MonitorReporter.initialized = true;
    }

    public static boolean isInitialized() {
        return MonitorReporter.initialized;
    }

    /**
     * business, logLevel, result and errorCode are always put. pageName and message are added only
     * when non-empty, so a missing key means null or empty. For example, UploadMonitor.success
     * gives four keys, with errorCode "0".
     */
    private static void dispatch(MonitorEvent event) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("business", event.getBusiness());
        eventMap.put("logLevel", event.getLogLevel());
        eventMap.put("result", event.getResult());
        eventMap.put("errorCode", event.getErrorCode());

        if (!TextUtils.isEmpty(event.getPageName())) {
            eventMap.put("pageName", event.getPageName());
        }
        if (!TextUtils.isEmpty(event.getMessage())) {
            eventMap.put("message", event.getMessage());
        }

        MonitorReporter.listener.onKVEvent("Dev_Event_Biz_Monitor", eventMap);
    }

    public interface KvEventListener {
        void onKVEvent(String eventId, HashMap<String, String> eventMap);
    }

    public static class UploadMonitor {

        public static void success() {
            MonitorReporter.report(new MonitorEvent(Business.Upload, LogLevel.Info,
                    Result.Success, 0));
        }

        public static void fail(long errorCode, String message) {
            MonitorEvent event = new MonitorEvent(Business.Upload, LogLevel.Error,
                    Result.Fail, errorCode);
            event.setMessage(message);
            MonitorReporter.report(event);
        }
    }

    public static class UserLoginMonitor {

        public static void success() {
            MonitorReporter.report(new MonitorEvent(Business.UserLogin, LogLevel.Info,
                    Result.Success, 0));
        }

        public static void fail(long errorCode, String message) {
            MonitorEvent event = new MonitorEvent(Business.UserLogin, LogLevel.Error,
                    Result.Fail, errorCode);
            event.setMessage(message);
            MonitorReporter.report(event);
        }

        public static void cancel() {
            MonitorEvent event = new MonitorEvent(Business.UserLogin, LogLevel.Waring,
                    Result.Cancel, -5);
            event.setMessage("Cancel");
            MonitorReporter.report(event);
        }
    }

    public static class IapMonitor {

        public static void success() {
            MonitorReporter.report(new MonitorEvent(Business.IAP, LogLevel.Info,
                    Result.Success, 0));
        }

        /**
         * Unlike the other fail methods, this one skips an empty message. dispatch would drop an
         * empty message anyway, so the resulting map is the same.
         */
        public static void fail(long errorCode, String message) {
            MonitorEvent event = new MonitorEvent(Business.IAP, LogLevel.Error,
                    Result.Fail, errorCode);
            if (!TextUtils.isEmpty(message)) {
                event.setMessage(message);
            }
            MonitorReporter.report(event);
        }

        /**
         * IAP cancel sets no message, so its map has no message key, while the login and export
         * cancels send "Cancel".
         */
        public static void cancel() {
            MonitorEvent event = new MonitorEvent(Business.IAP, LogLevel.Waring,
                    Result.Cancel, -5);
            MonitorReporter.report(event);
        }
    }


    public static class ExportMonitor {
        public static void success() {
            MonitorReporter.report(new MonitorEvent(Business.Export, LogLevel.Info,
                    Result.Success, 0));
        }

        public static void fail(long errorCode, String message) {
            MonitorEvent event = new MonitorEvent(Business.Export, LogLevel.Error,
                    Result.Fail, errorCode);
            event.setMessage(message);
            MonitorReporter.report(event);
        }

        public static void cancel() {
            MonitorEvent event = new MonitorEvent(Business.Export, LogLevel.Waring,
                    Result.Cancel, -5);
            event.setMessage("Cancel");
            MonitorReporter.report(event);
        }
    }
}
