/*
 * Router map named as the branch in MusicPlayerServiceImpl2's annotation; its onCreate does
 * nothing.
 */
package com.selterel.garvotia.module.music;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class MusicRouterMap extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {}
}
