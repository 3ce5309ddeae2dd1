/*
 * Event describing a failed network request by URL, numeric error code and message. It is created
 * through newInstance and stays mutable through public fields and setters. equals and hashCode
 * both use all three fields, and a null string matches only another null, so two events for the
 * same failure compare equal.
 */
package com.dordeno.dorritro.eventbus;

import java.io.Serializable;

public class NetworkErrorEvent implements Serializable {

    public String url;
    public int errorCode;
    public String errorMessage;

    private NetworkErrorEvent(String url, int errorCode, String errorMessage) {
        this.url = url;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static NetworkErrorEvent newInstance(String url, int errorCode, String errorMessage) {
        return new NetworkErrorEvent(url, errorCode, errorMessage);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkErrorEvent that = (NetworkErrorEvent) o;

        if (errorCode != that.errorCode) return false;
        // Null-safe comparison: a null url equals only a null url; otherwise String.equals
        // decides.
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return errorMessage != null ? errorMessage.equals(that.errorMessage) : that.errorMessage == null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, using 0 for null strings; for example, a null url,
        // code 404 and a null message give 404, then 31*404+0 = 12524.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + errorCode;
        result = 31 * result + (errorMessage != null ? errorMessage.hashCode() : 0);
        return result;
    }

    /**
     * Each setter changes a field used by hashCode, so mutating an event already stored in a
     * hash-based collection makes later lookups there miss it.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "NetworkErrorEvent{" +
                "url='" + url + '\'' +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
