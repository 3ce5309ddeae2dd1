package com.dordeno.mobile.platform.mediasource.link;

/**
 * What a media-source share link carries: the app and campaign it is attributed to, the ad set
 * (the template) and the extra payload the opening app acts on.
 */
public class ShareLinkParams {
    public String appName;
    public String domain;
    public String campaign;
    public String adset;
    public String extra;
}
