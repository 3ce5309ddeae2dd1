package com.selterel.garvotia.module.service;

import com.lorlavia.mobile.common.service.IBaseService;

/**
 * Takes the API hosts from remote config.
 */
public interface IRemoteConfigURLService extends IBaseService {

    void refreshConfig();
}
