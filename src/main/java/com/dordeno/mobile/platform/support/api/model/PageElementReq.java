package com.dordeno.mobile.platform.support.api.model;

/**
 * Query of /api/rest/support/app_page_info/query_element. detailDelivery and pageKeys are sent
 * only when set.
 */
public class PageElementReq {
    public String countryCode;
    public int deliveryType;
    public String detailDelivery;
    public String[] pageKeys;
}
