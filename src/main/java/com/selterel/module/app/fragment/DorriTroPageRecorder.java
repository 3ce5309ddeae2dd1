package com.selterel.module.app.fragment;

import com.selterel.garvotia.module.service.IAppPageRecorderService;

/**
 * Remembers the page tag last recorded and hands it out for the HTTP header.
 */
public class DorriTroPageRecorder implements IAppPageRecorderService {
    private volatile String currentPage = "";

    @Override
    public void recordCurrentPage(String pageTag) {
        currentPage = pageTag == null ? "" : pageTag;
    }

    @Override
    public String getStringForHttpHeader() {
        return currentPage;
    }
}
