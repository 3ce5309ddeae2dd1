package com.selterel.uclink;

import java.io.Serializable;

/**
 * Body of /v2/short_url/shorten: the long URL to shorten.
 */
public class ShortRequestBody implements Serializable {

    private String url_long;

    public static ShortRequestBody newInstance(String url) {
        ShortRequestBody body = new ShortRequestBody();
        body.url_long = url;
        return body;
    }
}
