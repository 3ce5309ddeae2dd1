// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdValue (play-services-ads is not served).
package com.google.android.gms.ads;

/**
 * Nothing here constructs one, so no paid-event value is ever produced.
 */
public class AdValue {
    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    private AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
