/*
 * Map keys for the parameters EventManager puts into reported events, grouped by the event that
 * uses them. Every value stored under these keys is a string.
 */
package app.vvc.event;

public class EventParams {

    /*关键事件以及状态参数*/
    public static final String KEY_NODE_KEY = "keyNode";
    /**
     * The key-node keys are filled only by reportKeyNode, and the timestamp and error code arrive
     * as decimal strings.
     */
    public static final String KEY_NODE_STATUS_KEY = "keyNodeStatus";//状态值
    public static final String TIMESTAMP_KEY = "timeStamp";
    public static final String ERROR_CODE_KEY = "errorCode";
    public static final String MESSAGE_KEY = "message";

    /**
     * These belong to the xyt download fail and success events, and the cost value is in seconds.
     */
    public static final String ERROR_KEY = "error";
    public static final String COST_KEY = "cost";

    /*性能得分事件*/
    public static final String AVG_FPS = "avg_fps"; //平均帧率
    /**
     * EventManager fills the drop keys with a fraction from 0 to 1 formatted to two decimal
     * places, for example 0.05.
     */
    public static final String DROP_100 = "drop_100";//帧率大于100ms的占总帧数百分比
    public static final String DROP_500 = "drop_500";//帧率大于500ms的占总帧数百分比
    /**
     * This key is shared. The perf score event sends the counted recordFrame calls under it, the
     * replace-cost event sends the target count, and the two values mean different things.
     */
    public static final String COUNT = "count";//数量
    public static final String VVC_ID = "vvc_id";
    public static final String VVC_PATH = "vvc_path";
    /**
     * These are the export-fail keys, separate from the key-node errorCode and message keys.
     */
    public static final String ERR_CODE = "errCode";
    public static final String ERR_MSG  = "errMsg";
    public static final String EXPORT_PATH = "export_path";
    public static final String EXPORT_RESOLUTION = "export_resolution";

    /*首帧耗时*/
    public static final String FIRST_FRAME_COST = "firstFrameCost";//首帧耗时

    /*销毁并发射*/
    public static final String REPLACE_COST = "replaceCost";//销毁并发射耗时
    /**
     * The actual count from recordReplace, sent beside COUNT in the replace-cost event.
     */
    public static final String REAL_COUNT = "realCount";


    /*文件信息上报*/
    public static final String VVC_SIZE = "vvc_size";//vvc文件大小
    public static final String DUPLICATE_SIZE = "duplicate_size";//复用的xyt文件大小
    public static final String DUPLICATE_XYT = "duplicate_xyt";//复用的xyt个数
    public static final String VIDEO_COUNT = "video_count";
    public static final String V_720P_UP = "v_720p_up";
    public static final String V_720P = "v_720p";
    public static final String V_480P = "v_480p";
    public static final String GOP_MAX = "gop_max";
    public static final String GOP_MIN = "gop_min";
    public static final String GOP_AVG = "gop_avg";

    /*xyt相关*/
    public static final String ALL_CNT = "all_cnt";
    public static final String DOWN_CNT = "down_cnt";

    /**
     * Identifies a single xyt in the download start, success and fail events.
     */
    public static final String XYT_ID = "xyt_id";
}
