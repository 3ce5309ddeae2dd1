/*
 * Router map subclass whose onCreate is empty, so it adds no entries of its own.
 */
package com.garvotia.mast;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class MastRouterMap extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {

    }
}
