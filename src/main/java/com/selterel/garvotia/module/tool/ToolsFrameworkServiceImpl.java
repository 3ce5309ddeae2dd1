package com.selterel.garvotia.module.tool;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tools.IToolsFrameworkService;

/**
 * The tools framework that home starts after the privacy consent: it loads the editor's engine
 * SDK, off the calling thread, through the editor service.
 */
public class ToolsFrameworkServiceImpl implements IToolsFrameworkService {

    @Override
    public void initToolsFramework() {
        IEditorService editorService = ModuleServiceMgr.getService(IEditorService.class);
        if (editorService != null) {
            editorService.asyncLoadEngineSdk();
        }
    }
}
