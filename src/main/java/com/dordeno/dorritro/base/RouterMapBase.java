/*
 * Router map branch named in SimpleFragmentActivity's route annotation; its onCreate adds nothing.
 */
package com.dordeno.dorritro.base;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class RouterMapBase extends AdvanceRouterMapXML {

    public RouterMapBase() {
        super();
    }


    @Override
    public void onCreate() {

    }
}
