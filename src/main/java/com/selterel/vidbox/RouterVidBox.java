package com.selterel.vidbox;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

/**
 * VidBoxService names this branch; its onCreate adds nothing.
 */
public class RouterVidBox extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
