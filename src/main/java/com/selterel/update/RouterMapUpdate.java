/*
 * Router map subclass whose onCreate hook does nothing.
 */
package com.selterel.update;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class RouterMapUpdate extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
