package com.dordeno.mobile.base.push.model;

/**
 * The push module's registration info of one push type.
 */
public class PushInfo {
    public String token;
}
