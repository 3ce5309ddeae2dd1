/*
 * Router branch map for the personal module; its creation hook does nothing.
 */
package com.dordeno.dorritro.personal;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class RouterMapPersonal extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
    }

}
