package com.lorlavia.mobile.common.service;

/**
 * Life of a module service.
 */
public interface IBaseService {

    void onCreate();

    void onStop();

    void onRelease();
}
