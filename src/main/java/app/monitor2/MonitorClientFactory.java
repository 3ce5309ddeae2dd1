package app.monitor2;

import com.dordeno.mobile.platform.monitor.model.MonitorType;

import okhttp3.OkHttpClient;

/**
 * 提供Monitor专用的Client构建类。
 * <p>
 * 提供一个设置了监控事件监听器工厂的OkHttpClient.Builder。
 */
public class MonitorClientFactory {
    /**
     * 创建监控专用的OkHttpClient.Builder。
     * <p>
     * @param listener 监控上报监听器。
     * @param type 监控类型。
     * @return 设置了事件监听器工厂的OkHttpClient.Builder。
     */
    public static OkHttpClient.Builder createClient(MonitorListener listener, MonitorType type) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        MonitorRequest monitorConfig = new MonitorRequest();
        monitorConfig.listener = listener;
        // The switch is read from the global service config on every call.
        monitorConfig.enabled = network.ServiceFactory.getConfig().monitorEnabled;
        monitorConfig.type = type;
        // Each call gets a factory built from its own listener and type.
        clientBuilder.eventListenerFactory(MonitorConfig.init(network.ServiceFactory.getContext(), monitorConfig));
        return clientBuilder;
    }

}
