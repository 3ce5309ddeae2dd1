package com.selterel.garvotia.module.service;

/**
 * Remembers which page the user is on, for the HTTP header.
 */
public interface IAppPageRecorderService {

    void recordCurrentPage(String pageTag);

    String getStringForHttpHeader();
}
