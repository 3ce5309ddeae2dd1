package com.lorlavia.mobile.common.service.vidbox;

import com.lorlavia.mobile.common.service.IBaseService;

import lib.support.network.http.mock.MockBaseUrl;

/**
 * The debug toolbox: its overlay and the mock server base URLs it holds.
 */
public interface IVidBoxService extends IBaseService {

    MockBaseUrl getMockBaseUrl();

    boolean isNewPlay();

    void startVidBox(boolean isStart);
}
