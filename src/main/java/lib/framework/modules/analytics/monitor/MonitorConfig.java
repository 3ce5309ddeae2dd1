/*
 * Plain holder of the analytics monitor's settings, which EventReporter.init stores. Fields that
 * are never set keep Java's defaults: null strings and listener, false flags.
 */
package lib.framework.modules.analytics.monitor;

/**
 * Settings of the analytics monitor, made with its Builder.
 */
public class MonitorConfig {
    public String appKey;
    public String appSecret;
    public String channelId;
    public boolean newUser;
    public boolean enabled;
    public EventReportListener eventReportListener;

    public static class Builder {
        /**
         * One object is created per Builder, and every setter writes straight into it. build
         * returns that same instance, so calling build twice gives one object, and setters called
         * after build still change it.
         */
        private final MonitorConfig config = new MonitorConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder setChannelId(String channelId) {
            config.channelId = channelId;
            return this;
        }

        public Builder setNewUser(boolean newUser) {
            config.newUser = newUser;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder setEventReportListener(EventReportListener listener) {
            config.eventReportListener = listener;
            return this;
        }

        public MonitorConfig build() {
            return config;
        }
    }
}
