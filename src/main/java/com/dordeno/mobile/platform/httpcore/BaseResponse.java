package com.dordeno.mobile.platform.httpcore;

import java.io.Serializable;

/**
 * Outcome fields shared by the platform answers; subclasses add their data.
 */
public class BaseResponse implements Serializable {

    public boolean success;
    public int code;
    public String message;
}
