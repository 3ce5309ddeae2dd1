package com.dordeno.dorritro.lib.ad;

/**
 * The revenue of one paid ad impression, as the ad clients hand it to their listeners: the ad
 * source, the value in micros of the currency, the precision and the response id. The getters
 * give the texts the "Ad_Impression_Revenue" reports send.
 */
public class AdRevenueInfo {

    private String adSource;
    private long valueMicros;
    private String currencyCode;
    private int precisionType;
    private String responseId;
    private int displayType;

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setValueMicros(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setPrecisionType(int precisionType) {
        this.precisionType = precisionType;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    /**
     * The network that served the ad.
     */
    public String getPlatform() {
        return adSource;
    }

    /**
     * The value in units of the currency, e.g. "1.5" for 1,500,000 micros.
     */
    public String getAdValue() {
        return String.valueOf(getAdRevenue());
    }

    public double getAdRevenue() {
        return valueMicros / 1000000.0;
    }

    public long getAdRevenueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getPrecisionType() {
        return String.valueOf(precisionType);
    }

    public String getResponseAdId() {
        return responseId;
    }

    public int getDisplayType() {
        return displayType;
    }
}
