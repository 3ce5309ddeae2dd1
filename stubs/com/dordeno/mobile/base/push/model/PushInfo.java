package com.dordeno.mobile.base.push.model;

/**
 * Stand-in for the push SDK's registration info of one push type.
 */
public class PushInfo {
    public String token;
}
