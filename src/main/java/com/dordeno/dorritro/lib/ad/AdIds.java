/*
 * Two static, mutable ad id strings, shared process-wide and null until assigned.
 */
package com.dordeno.dorritro.lib.ad;

public class AdIds {
    public static String admobId;
    public static String fbanId;

}
