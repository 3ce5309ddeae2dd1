package app.monitor2;

import com.dordeno.mobile.platform.monitor.model.MonitorType;

/**
 * 监控请求配置信息。
 * <p>
 * 该类保存了监控所需的基本参数，包括
 * <ul>
 * <li>监控开关状态</li>
 * <li>监控类型</li>
 * <li>上报监听器</li>
 * </ul>
 */
public final class MonitorRequest {
    /**
     * 是否启用监控。
     */
    public boolean enabled;
    /**
     * 监控类型枚举值。
     */
    public MonitorType type;

    /**
     * 监控上报监听器。
     */
    public MonitorListener listener;
}
