package com.selterel.mobile.engineapi.api;

import engine.service.EngineService;

/**
 * The engine module's service (looked up through ModuleServiceMgr): its common clip, file and
 * storyboard helpers.
 */
public interface IEngineService {

    EngineService getCommonEngineService();
}
