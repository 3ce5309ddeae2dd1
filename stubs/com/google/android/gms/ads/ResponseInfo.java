// Stand-in for Google Mobile Ads com.google.android.gms.ads.ResponseInfo (play-services-ads is not served).
package com.google.android.gms.ads;

/**
 * Never built here; the SDK attaches one to every loaded ad.
 */
public class ResponseInfo {
    private final String responseId;
    private final String mediationAdapterClassName;

    private ResponseInfo(String responseId, String mediationAdapterClassName) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
