/*
 * Router branch class named by SearchModuleService's @RouteService annotation. Its onCreate does
 * nothing.
 */
package com.dordeno.dorritro.search;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class SearchMetaInfo extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
