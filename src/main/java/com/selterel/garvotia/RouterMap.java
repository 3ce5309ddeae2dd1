/*
 * Subclasses AdvanceRouterMapXML and overrides its onCreate hook with an empty body.
 */
package com.selterel.garvotia;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class RouterMap extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {}
}
