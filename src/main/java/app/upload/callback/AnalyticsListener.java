package app.upload.callback;

import java.util.HashMap;

/**
 * 数据分析输出接口
 *
 */
public interface AnalyticsListener {

    /**
     * 事件回调
     *
     * @param eventId    事件 ID
     * @param eventValue 事件值
     */
    void onEvent(String eventId, HashMap<String, String> eventValue);
}
