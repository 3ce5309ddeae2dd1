/*
 * Supplies IMusicPlayerService2 by handing out music player services, and is registered as a
 * service leaf under the MusicRouterMap branch.
 */
package com.selterel.garvotia.module.music;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService2;

import routing.RouteService;
import routing.RouterBranch;

@RouteService(
        branch = @RouterBranch(name = "com.selterel.garvotia.module.music.MusicRouterMap"),
        leafType = LeafType.SERVICE
)
public class MusicPlayerServiceImpl2 implements IMusicPlayerService2 {
    @Override
    public IMusicPlayerService getMusicPlay() {
        // Builds a new MusicPlayerServiceImpl on every call, so two calls never return the same
        // instance.
        return new MusicPlayerServiceImpl();
    }
}
