package lib.framework.modules.net.service;

/**
 * Base URL of one request: a URL string, or an environment number with no URL of its own.
 */
public class UrlConfig {

    private String baseUrl;
    private int env = -1;

    public UrlConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public UrlConfig(int env) {
        this.env = env;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getEnv() {
        return env;
    }
}
