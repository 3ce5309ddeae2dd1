package app.monitor2;

import java.util.HashMap;

/**
 * 监控上报监听器接口。
 * <p>
 * 用于接收监控事件并完成上报。
 */
public interface MonitorListener {
    /**
     * 上报监控事件。
     * <p>
     * 该方法在监控事件需要上报时调用。
     * Map参数包含请求指标数据，包括
     * <ul>
     * <li>protocol: 协议信息</li>
     * <li>domain: 域名</li>
     * <li>inetSocketAddress: DNS解析的IP地址</li>
     * <li>proxy: 代理信息</li>
     * <li>Method: 请求方法</li>
     * <li>URL: 请求地址</li>
     * <li>Param: 请求参数（上传接口除外）</li>
     * <li>requestByte: 请求字节数</li>
     * <li>responseByte: 响应字节数</li>
     * <li>isFirst: 是否首次请求</li>
     * <li>StatusCode: 状态码</li>
     * <li>CostMills: 总耗时</li>
     * <li>dnsCostMills: DNS耗时</li>
     * <li>connectCostMills: 连接耗时</li>
     * <li>responseCostMills: 响应耗时</li>
     * <li>MethodName: 接口名称</li>
     * <li>MethodName_ErrorCode: 接口名称和错误码</li>
     * <li>X-Xiaoying-Security-traceid: 追踪ID</li>
     * <li>ErrorMessage: 错误信息</li>
     * <li>monitor: 监控类型</li>
     * <li>contentType: 内容类型</li>
     * <li>contentEncoding: 编码类型</li>
     * </ul>
     * <p>
     * @param eventName 事件名称，如DEV_Event_API_Analysis或DEV_Event_API_Analysis_Over_60。
     * @param params 事件参数Map，包含请求指标数据。
     */
    void onKVEvent(String eventName, HashMap<String, String> params);
}
