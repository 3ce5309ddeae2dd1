// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdError (play-services-ads is not served).
package com.google.android.gms.ads;

/**
 * Unlike the real class, only the code has a getter.
 */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
