package com.lorlavia.mobile.tools.service;

/**
 * Settings of the tools module.
 */
public interface IModuleToolsService {

    /**
     * The shortest and the longest camera recording, in milliseconds: {min, max}.
     */
    int[] getRecordLimit();
}
