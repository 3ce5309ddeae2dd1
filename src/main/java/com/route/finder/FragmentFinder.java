package com.route.finder;

import com.dordeno.dorritro.router.v2.ModuleServiceV2;

/**
 * Finds the page class registered in the router tree for a route such as "home/FragmentFeedback".
 */
public class FragmentFinder {

    public static Class find(String route) {
        return ModuleServiceV2.findFragment(route);
    }
}
