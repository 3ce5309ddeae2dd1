/*
 * Map keys for the fields CompositeEvents reports. Template and composite events use snake_case
 * keys, while the key-node events use the camelCase keys keyNode, keyNodeStatus, errorCode,
 * message and timeStamp, together with jimu_trace_id.
 */
package composite.events;

public class EventKeys {
    public static final String COMPOSITE_TYPE = "composite_type";
    public static final String TEMPLATE_CODE = "template_code";
    public static final String COMPOSITE_STATE = "composite_state";

    public static final String COMPOSITE_FILE_URL = "composite_file_url";

    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";

    public static final String FORCE_CLOUD = "force_cloud";
    public static final String FORCE_MAKE = "force_make";

    public static final String TEMPLATE_URL = "template_url";
    public static final String DOWNLOAD_PATH = "download_path";

    /**
     * ERROR_CODE_KEY is a different key string from ERROR_CODE, so the two cannot be swapped
     * without changing what is reported.
     */
    public static final String KEY_NODE = "keyNode";
    public static final String JIMU_TRACE_ID = "jimu_trace_id";
    public static final String KEY_NODE_STATUS = "keyNodeStatus";
    public static final String ERROR_CODE_KEY = "errorCode";
    public static final String MESSAGE = "message";
    public static final String TIME_STAMP = "timeStamp";

}
