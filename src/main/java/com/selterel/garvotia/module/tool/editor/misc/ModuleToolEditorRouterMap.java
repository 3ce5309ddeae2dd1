/*
 * Routing branch named by RecommendServiceImpl's RouteService annotation; its creation hook does
 * nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class ModuleToolEditorRouterMap extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
