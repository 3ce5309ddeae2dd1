/*
 * Generic mutable holder that pairs a payload of type T with a success flag, an error code, an
 * error message and a raw JSON string. Every field starts at its Java default (null, false or 0)
 * until a setter fills it, and toString prints all five.
 */
package com.dordeno.dorritro.entity.base;

import java.io.Serializable;

public class BaseDataWrapper<T> implements Serializable {

    private T data;
    private boolean result;
    private int errCode;
    /**
     * Read and written through getErrMsg and setErrMsg, so the accessor names differ from this
     * field's name.
     */
    private String errMessage;
    private String json;

    public T getData() {
        return data;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMessage;
    }

    public String getJson() {
        return json;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMessage = errMsg;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BaseDataWrapper{" +
                "data=" + data +
                ", result=" + result +
                ", errCode=" + errCode +
                ", errMessage='" + errMessage + '\'' +
                ", json='" + json + '\'' +
                '}';
    }
}
