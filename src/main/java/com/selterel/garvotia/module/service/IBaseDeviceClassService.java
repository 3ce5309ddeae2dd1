package com.selterel.garvotia.module.service;

import java.util.HashMap;

/**
 * Device-level facts (country, region) with remote config values and event reporting.
 */
public interface IBaseDeviceClassService {

    void onKVEvent(String eventId, HashMap<String, String> map);

    String getRemoteString(String key);

    String getCountryCode();

    boolean isMiddleEastern();
}
