/*
 * Static holders for an on/off switch and six API host strings, each replaced whole by its setter.
 * The fields are volatile, so a value written on one thread is visible to any thread that reads
 * the field.
 */
package apiconfig;

/**
 * The API hosts taken from remote config (RemoteConfigURLServiceImpl.refreshConfig) and whether
 * that switch is open.
 */
public class ApiConfigStore {

    /**
     * False until setOpen is called.
     */
    private static volatile boolean open;
    private static volatile String baseApi;
    private static volatile String videoDetailApi;
    private static volatile String videoHost;
    private static volatile String sApi;
    private static volatile String tApi;
    private static volatile String mApi;

    public static void setOpen(boolean isOpen) {
        open = isOpen;
    }

    public static void setBaseApi(String api) {
        baseApi = api;
    }

    public static void setVideoDetailApi(String api) {
        videoDetailApi = api;
    }

    public static void setVideoHost(String host) {
        videoHost = host;
    }

    public static void setSApi(String api) {
        sApi = api;
    }

    public static void setTApi(String api) {
        tApi = api;
    }

    public static void setMApi(String api) {
        mApi = api;
    }
}
