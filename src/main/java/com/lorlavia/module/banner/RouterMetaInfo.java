/*
 * AdvanceRouterMapXML subclass whose onCreate hook is empty, adding nothing of its own.
 */
package com.lorlavia.module.banner;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class RouterMetaInfo extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
    }
}
