package com.lorlavia.mobile.tools.service.tools;

/**
 * The tools (editor, camera, gallery) framework.
 */
public interface IToolsFrameworkService {

    void initToolsFramework();
}
