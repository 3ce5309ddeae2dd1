/*
 * Router map subclass whose onCreate hook does nothing.
 */
package com.selterel.garvotia.tool.theme;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class ThemeEditorRouter extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {

    }
}
