/*
 * Event names that EventManager passes as the first argument to QEventReceiver.reportEvent.
 */
package app.vvc.event;

/**
 * 上报事件名称常量类
 */
public class EventNames {

    public static final String EXPORT_BEGIN_EVENT = "Dev_ES_VVC_Export_Begin";//导出开始
    public static final String EXPORT_SUCCESS_EVENT = "Dev_ES_VVC_Export_Success";//导出成功
    public static final String EXPORT_FAIL_EVENT = "Dev_ES_VVC_Export_Fail";//导出失败
    public static final String PERF_SCORE_EVENT = "Dev_ES_VVC_perf_score";//性能得分
    public static final String PERF_FF_COST_EVENT = "Dev_ES_VVC_perf_ff_cost";//首帧耗时
    public static final String REPLACE_COST_EVENT = "Dev_ES_VVC_replace_cost";//销毁到发射耗时
    public static final String FILE_INFO_EVENT = "Dev_ES_VVC_File_Info";//文件信息
    public static final String XYT_COUNT_EVENT = "Dev_ES_VVC_Xyt_Count";//xyt节点
    /**
     * The xyt start, success and fail events are sent per xyt id. XYT_COUNT_EVENT carries totals
     * instead.
     */
    public static final String XYT_DOWNLOAD_START_EVENT = "Dev_ES_VVC_Xyt_Download_Start";//xyt节点
    public static final String XYT_DOWNLOAD_SUCCESS_EVENT = "Dev_ES_VVC_Xyt_Download_Success";//xyt节点
    public static final String XYT_DOWNLOAD_FAIL_EVENT = "Dev_ES_VVC_Xyt_Download_Fail";//xyt节点
    /**
     * Sent by reportKeyNode with the key-node parameters. Its name uses a different prefix from
     * the other events here.
     */
    public static final String KEY_NODE_EVENT = "Dev_Engine_KeyNode";//关键事件以及关键事件状态


}
