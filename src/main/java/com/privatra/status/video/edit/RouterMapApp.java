/*
 * Router map subclass whose onCreate does nothing.
 */
package com.privatra.status.video.edit;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class RouterMapApp extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
    }
}
