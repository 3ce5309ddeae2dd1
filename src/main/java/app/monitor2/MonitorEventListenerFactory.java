package app.monitor2;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * 网络事件监听器工厂类。
 * <p>
 * 该工厂类创建EventListener实例，用于收集网络请求的详细性能指标。
 */
public class MonitorEventListenerFactory implements EventListener.Factory {
    /**
     * 监控配置请求对象。
     * <p>
     * 包含上报监听器和监控开关等配置信息。
     */
    private MonitorRequest config;

    /**
     * 构造方法，初始化监控请求配置。
     * <p>
     * @param config 监控配置请求对象，包含监听器和开关等信息。
     */
    public MonitorEventListenerFactory(MonitorRequest config) {
        // The config is kept by reference, so later field changes are seen by listeners created
        // afterwards.
        this.config = config;
    }

    /**
     * 创建EventListener实例。
     * <p>
     * 无论本地还是远程接口，都使用同一种EventListener。
     * <p>
     * @param call OkHttp的Call对象，携带请求信息。
     * @return 事件监听器实例。
     */
    @Override
    public EventListener create(Call call) {
        // A new listener is made for every call, and both branches build the same type.
        if (MonitorConfig.isLocalAddress(call.request().url().host())) {
            return new MonitorEventListener(config);
        } else {
            return new MonitorEventListener(config);
        }
    }

}
