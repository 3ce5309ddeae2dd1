package lib.support.network.http.mock;

/**
 * Base URLs chosen in the debug settings' server switch (VIDBOX_MOCK_BASE_URLS): when set they
 * replace the hosts the URL provider gives. baseUrl serves general paths, middleBaseUrl the template
 * centre (tc/), supportBaseUrl the support services and templateBaseUrl the t/taa calls.
 */
public class MockBaseUrl {

    public String baseUrl;
    public String templateBaseUrl;
    public String supportBaseUrl;
    public String middleBaseUrl;

    public MockBaseUrl() {
    }

    public MockBaseUrl(String baseUrl, String templateBaseUrl, String supportBaseUrl, String middleBaseUrl) {
        this.baseUrl = baseUrl;
        this.templateBaseUrl = templateBaseUrl;
        this.supportBaseUrl = supportBaseUrl;
        this.middleBaseUrl = middleBaseUrl;
    }
}
