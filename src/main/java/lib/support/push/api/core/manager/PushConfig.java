package lib.support.push.api.core.manager;

/**
 * The push module's keys. No push channel is set up here, so none are known.
 */
public class PushConfig {
    private static final PushConfig INSTANCE = new PushConfig();

    private String appKey;
    private String appSecret;
    private String channelId;

    public static PushConfig getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelId() {
        return channelId;
    }
}
