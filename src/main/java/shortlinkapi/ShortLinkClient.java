/*
 * Builds a Retrofit client for the short-link API on the static baseUrl, sharing ServiceFactory's
 * HTTP client and decoding JSON with Gson.
 */
package shortlinkapi;

import com.selterel.uclink.ShortUrlApi;

import network.ServiceFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The short-link service on the base URL VivaSLink.setup gives.
 */
public final class ShortLinkClient {

    /**
     * Must be set before getApi, which reads it on every call.
     */
    public static String baseUrl;

    private ShortLinkClient() {
    }

    public static ShortUrlApi getApi() {
        // A new Retrofit instance is built on each call; a slash is added when missing, because
        // Retrofit refuses a base URL that does not end in one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(ServiceFactory.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ShortUrlApi.class);
    }
}
