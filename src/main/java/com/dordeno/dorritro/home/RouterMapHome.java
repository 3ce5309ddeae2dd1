/*
 * Router map named as the branch in DialogManager's RouteService annotation; its onCreate
 * registers nothing.
 */
package com.dordeno.dorritro.home;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class RouterMapHome extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
