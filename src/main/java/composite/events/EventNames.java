/*
 * Event names passed to QEventReceiver.reportEvent by CompositeEvents. There is one name per
 * reporting method, except the key-node name, which the plain and error key-node reports share.
 */
package composite.events;

/**
 * The composition events share the Dev_ES_Composite prefix; only the key-node event uses
 * Dev_Engine.
 */
public class EventNames {

    //模板判断合成方式
    public static final String EVENT_COMPOSITE_TYPE = "Dev_ES_Composite_Type";
    //模板合成过程状态
    public static final String EVENT_COMPOSITE_STATE = "Dev_ES_Composite_State";
    //模板合成成功
    public static final String EVENT_COMPOSITE_SUCCESS = "Dev_ES_Composite_Success";
    //模板合成失败
    public static final String EVENT_COMPOSITE_FAILURE = "Dev_ES_Composite_Failure";

    //模板配置文件下载成功
    public static final String EVENT_DOWNLOAD_SUCCESS = "Dev_ES_Composite_Download_Success";
    //模板配置文件下载失败
    public static final String EVENT_DOWNLOAD_FAILURE = "Dev_ES_Composite_Download_Failure";

    //获取模板配置成功
    public static final String EVENT_TEMPLATE_CONFIG_SUCCESS = "Dev_ES_Composite_GetTemplateConfig_Success";
    //获取模板配置失败
    public static final String EVENT_TEMPLATE_CONFIG_FAILURE = "Dev_ES_Composite_GetTemplateConfig_Failure";

    //关键路径
    public static final String EVENT_KEY_NODE = "Dev_Engine_KeyNode";

}
