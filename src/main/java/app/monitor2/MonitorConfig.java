package app.monitor2;

import android.content.Context;

/**
 * 监控配置核心类。
 * <p>
 * 该类维护监控系统的全局状态，包括
 * <ul>
 * <li>监控配置的初始化</li>
 * <li>事件监听器工厂的创建</li>
 * <li>监控开关状态</li>
 * <li>本地地址的识别</li>
 * <li>追踪ID头部的配置</li>
 * <li>应用上下文的获取</li>
 * </ul>
 */
public class MonitorConfig {
    /**
     * 监控开关状态。
     * <p>
     * 由初始化时传入的配置设置。
     */
    private static boolean debugEnabled;

    /**
     * 追踪ID请求头部键名。
     * <p>
     * 用于在HTTP请求中传递追踪标识。
     */
    public static final String TRACE_ID_HEADER = "X-Xiaoying-Security-traceid";

    /**
     * 最近一次初始化创建的事件监听器工厂。
     * <p>
     * 用于创建EventListener实例。
     */
    private static MonitorEventListenerFactory listenerFactory = null;

    /**
     * 应用上下文。
     */
    private static Context context = null;


    /**
     * 判断URL是否为本地地址。
     * <p>
     * 本地地址包括
     * <ul>
     * <li>127.0.0.1</li>
     * <li>localhost</li>
     * </ul>
     * <p>
     * @param url 待判断的URL。
     * @return true表示本地地址，false表示非本地地址。
     */
    public static boolean isLocalAddress(String url) {
        // This is a plain substring match on the whole string, so a path or query containing
        // "localhost" also counts. Null returns false.
        return null != url && (url.contains("127.0.0.1") || url.contains("localhost"));
    }


    /**
     * 获取应用上下文。
     * <p>
     * @return 应用上下文实例。
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 初始化监控配置。
     * <p>
     * 该方法
     * <ul>
     * <li>保存应用上下文</li>
     * <li>根据配置设置监控开关</li>
     * <li>按本次配置创建事件监听器工厂</li>
     * </ul>
     * <p>
     * @param context 应用上下文。
     * @param config 监控配置请求对象。
     * @return 按本次配置创建的事件监听器工厂。
     */
    public static MonitorEventListenerFactory init(Context context, MonitorRequest config) {
        // The context and switch are overwritten on every call, and each call builds its own
        // factory, so every client reports to its own listener under its own type.
        MonitorConfig.context = context;
        debugEnabled = config.enabled;
        listenerFactory = new MonitorEventListenerFactory(config);

        return listenerFactory;
    }

    /**
     * 获取监控启用状态。
     * <p>
     * 该方法返回初始化时设置的监控开关。
     * <p>
     * @return true表示启用监控，false表示禁用监控。
     */
    public static boolean isEnabled() {
        // Returns false until init has run at least once.
        return debugEnabled;
    }
}
