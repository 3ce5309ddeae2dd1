/*
 * Offers the search screen through ISearchModuleService, and @RouteService registers it as a
 * service leaf under the SearchMetaInfo branch. startSearchActivity opens SearchActivity, while
 * onRelease has nothing to free.
 */
package com.dordeno.dorritro.search;

import android.content.Context;
import android.content.Intent;

import com.dordeno.dorritro.search.page.SearchActivity;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.ISearchModuleService;

import routing.RouterBranch;
import routing.RouteService;

@RouteService(branch = @RouterBranch(name = "com.dordeno.dorritro.search.SearchMetaInfo"), leafType = LeafType.SERVICE)
public class SearchModuleService implements ISearchModuleService {

    @Override
    public void onRelease() {

    }

    @Override
    public void startSearchActivity(Context context) {
        // No extras or flags are set, so the caller's context must be able to start an activity as
        // it is.
        Intent i = new Intent(context, SearchActivity.class);
        context.startActivity(i);
    }


}
