/*
 * Mutable bean with a getter and a setter for each of its four fields; nothing is checked or
 * defaulted, so a field never set reads as null. The base URL is held as a UrlConfig, which
 * carries either a URL string or an environment number that is -1 when unset.
 */
package lib.framework.modules.net.service.config;

import lib.framework.modules.net.service.UrlConfig;

/**
 * What the URL provider answers for one request path: its base URL and the caller's identity.
 */
public class HttpConfig {

    private UrlConfig urlConfig;
    private String deviceId;
    private String countryCode;
    private String userTag;

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    public void setUrlConfig(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }
}
