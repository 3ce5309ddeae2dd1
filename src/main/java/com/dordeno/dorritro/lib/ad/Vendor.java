package com.dordeno.dorritro.lib.ad;

/**
 * Ad networks a proxy may be asked to build. Each proxy decides which of these it supports.
 */
public enum Vendor {
    ADMOB,
    FBAN,     // Facebook Audience Network
}
