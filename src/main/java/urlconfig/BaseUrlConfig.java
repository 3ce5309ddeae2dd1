package urlconfig;

/**
 * A base URL and the one tried after it.
 */
public class BaseUrlConfig {

    public String baseUrl;
    public String fallbackBaseUrl;
}
