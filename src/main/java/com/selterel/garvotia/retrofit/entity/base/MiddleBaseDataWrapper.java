package com.selterel.garvotia.retrofit.entity.base;

import java.io.Serializable;

/**
 * Envelope of the template-centre answers: success, code and message describe the outcome, data
 * holds the payload.
 */
public class MiddleBaseDataWrapper<T> implements Serializable {

    public boolean success;
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
