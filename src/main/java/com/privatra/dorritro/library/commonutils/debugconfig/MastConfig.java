/*
 * A plain bean for the debug settings: a nested remote-config object, the base host, the proxy
 * host and port, and the HTTP-log switch. Every field starts non-null, so a fresh instance reads
 * as empty strings and false.
 */
package com.privatra.dorritro.library.commonutils.debugconfig;

/**
 * The debug settings that app.debug.DebugConfig keeps in preferences as JSON.
 */
public class MastConfig {

    /**
     * Has no setter, so this instance is never replaced; callers change it through the setters of
     * the returned object.
     */
    private MastRemoteConfig mastRemoteConfig = new MastRemoteConfig();
    private String baseHost = "";
    private String proxyHost = "";
    /**
     * Held as a String rather than a number, so an unset port is the empty string instead of 0.
     */
    private String proxyPort = "";
    private boolean openHttpLog;

    public MastRemoteConfig getMastRemoteConfig() {
        return mastRemoteConfig;
    }

    public String getBaseHost() {
        return baseHost;
    }

    public void setBaseHost(String baseHost) {
        this.baseHost = baseHost;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public boolean isOpenHttpLog() {
        return openHttpLog;
    }

    public void setOpenHttpLog(boolean openHttpLog) {
        this.openHttpLog = openHttpLog;
    }
}
