/*
 * Turns one request's collected metrics into a string map and hands it to the listener under one
 * of two event names picked by total duration. Optional fields go in only when non-empty or
 * positive. Method, URL, isFirst, StatusCode, MethodName, monitor, contentType and contentEncoding
 * are put on every report, even when their value is null, which a HashMap accepts.
 */
package app.monitor2;

import android.text.TextUtils;

import java.util.HashMap;

import app.platform.core.net.monitor.metrics.RequestMetrics;

/**
 * 监控事件上报工具类。
 * <p>
 * 该工具类负责将收集到的网络请求指标整理为Map，
 * 根据耗时选择事件名称，并通过监听器上报。
 */
public class MonitorReporter {
    /**
     * 普通监控事件名称。
     * <p>
     * 用于请求耗时小于60秒的事件。
     */
    public static final String EVENT_NAME = "DEV_Event_API_Analysis";

    /**
     * 超时监控事件名称。
     * <p>
     * 用于请求耗时大于等于60秒的事件。
     */
    public static final String EVENT_NAME_OVER_60 = "DEV_Event_API_Analysis_Over_60";

    /**
     * 上报监控事件。
     * <p>
     * 执行流程
     * <ul>
     * <li>检查监听器是否存在</li>
     * <li>构建Map参数</li>
     * <li>根据耗时选择事件名称</li>
     * <li>调用监听器上报事件</li>
     * </ul>
     * <p>
     * 上传接口的请求参数不上报。
     * <p>
     * @param listener 监控上报监听器。
     * @param metrics 请求指标数据。
     */
    public static void reportEvent(MonitorListener listener, RequestMetrics metrics) {
        // Without a listener nothing is reported, and metrics is never read.
        if (null == listener) {
            return;
        }

        HashMap<String, String> monitorMap = new HashMap<>();
        if (!TextUtils.isEmpty(metrics.protocol)) {
            monitorMap.put("protocol", metrics.protocol);
        }
        if (!TextUtils.isEmpty(metrics.domain)) {
            monitorMap.put("domain", metrics.domain);
        }
        String ip = metrics.inetSocketAddress; //dns解析的结果
        if (!TextUtils.isEmpty(ip)) {
            monitorMap.put("inetSocketAddress", ip);
        }
        String proxy = metrics.proxy;
        if (!TextUtils.isEmpty(proxy)) {
            monitorMap.put("proxy", proxy);
        }
        monitorMap.put("Method", metrics.method);
        monitorMap.put("URL", metrics.url);
        // The check uses methodName, not url, and needs an exact match. So Param is dropped only
        // when methodName equals "api/rest/log/upload". An empty or null methodName keeps Param.
        if (!UrlFilter.isUploadUrl(metrics.methodName)) {
            monitorMap.put("Param", metrics.param);
        }

        long requestHeaderLen = metrics.requestByte;
        // A count of zero or less is left out instead of being reported as "0".
        if (requestHeaderLen > 0) {
            monitorMap.put("requestByte", String.valueOf(requestHeaderLen));
        }
        long responseHeaderLen = metrics.responseByte;
        if (responseHeaderLen > 0) {
            monitorMap.put("responseByte", String.valueOf(responseHeaderLen));
        }

        boolean isFirst = metrics.isFirst();                //是否首次访问
        monitorMap.put("isFirst", String.valueOf(isFirst));

        monitorMap.put("StatusCode", metrics.getStatusCode());             //状态码

        long costMills = metrics.costMillis;
        if (costMills > 0) {
            monitorMap.put("CostMills", String.valueOf(costMills));              //接口耗时
        }
        // DNS and connect times rely on the metrics object's own checks rather than a
        // positive-value test like the other durations.
        if (metrics.hasDnsCost()) {
            long dnsCostMills = metrics.dnsCostMillis;
            monitorMap.put("dnsCostMills", String.valueOf(dnsCostMills));   //DNS耗时
        }

        if (metrics.hasConnectCost()) {
            long connectionCostMills = metrics.connectCostMillis;
            monitorMap.put("connectCostMills", String.valueOf(connectionCostMills)); //连接耗时
        }

        long responseCostMills = metrics.responseCostMillis;
        if (responseCostMills > 0) {
            monitorMap.put("responseCostMills", String.valueOf(responseCostMills));   //响应耗时
        }

        monitorMap.put("MethodName", metrics.methodName);

        int errorCode = metrics.errorCode;
        // Zero means no error. For example, methodName "user/info" with errorCode 1001 gives
        // "user/info_1001".
        if (errorCode != 0) {
            monitorMap.put("MethodName_ErrorCode", metrics.methodName + "_" + errorCode);
        }

        if (!TextUtils.isEmpty(metrics.traceId)) {
            monitorMap.put(MonitorConfig.TRACE_ID_HEADER, metrics.traceId);
        }
        if (!TextUtils.isEmpty(metrics.errorMessage)) {
            monitorMap.put("ErrorMessage", metrics.errorMessage);
        }

        // monitorType must not be null here, or this call throws NullPointerException.
        monitorMap.put("monitor", metrics.monitorType.getValue());

        monitorMap.put("contentType", metrics.contentType);
        monitorMap.put("contentEncoding", metrics.contentEncoding);

        // The threshold is inclusive: 60000 ms goes to the Over_60 event and 59999 ms to the
        // normal one. A costMillis of 0, which is left out of the map, still goes to the normal
        // event.
        if (metrics.costMillis >= 60000) {
            listener.onKVEvent(EVENT_NAME_OVER_60, monitorMap);
        } else {
            listener.onKVEvent(EVENT_NAME, monitorMap);
        }
    }
}
