/*
 * Collects URL-to-class mappings for activities and fragments in two static synchronized lists.
 * Each new mapping also goes straight to FineRouter or VivaFragmentRouter, which re-sort their own
 * lists so the mapping is live at once. register() pushes the whole collected lists to the two
 * routers in one call.
 */
package com.dordeno.dorritro.router;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.router.core.api.mapping.ActivityMapping;
import com.router.core.api.mapping.ExtraTypes;
import com.router.core.api.mapping.FragmentMapping;
import com.router.core.api.mapping.RouteMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于映射 url -> class
 *
 */
public abstract class AbsRouterMap {
    private static List<ActivityMapping> activityMappings = Collections.synchronizedList(new ArrayList<ActivityMapping>());
    private static List<FragmentMapping> fragmentMappings = Collections.synchronizedList(new ArrayList<FragmentMapping>());

    /**
     * Registration is immediate: FineRouter adds the mapping and re-sorts its list, so the next
     * open can match it.
     */
    public static synchronized void addActivityRouter(ActivityMapping activityMapping) {
        if (null == activityMappings) {
            activityMappings = new ArrayList<>();
        }
        activityMappings.add(activityMapping);
        FineRouter.registerFineRouterMap(activityMapping);
    }

    /**
     * Uses a null RouteMethod and empty ExtraTypes. FineRouter.doOpen calls the RouteMethod only
     * when getActivity() is null, so a mapping with a route class opens through an Intent.
     */
    public static synchronized void addActivityRouter(String key, Class<? extends Activity> route) {
        ExtraTypes extraTypes = new ExtraTypes();
        ActivityMapping activityMapping = new ActivityMapping(key, route, null, extraTypes);
        addActivityRouter(activityMapping);
    }

    public static synchronized void addActivityRouter(String key, Class<? extends Activity> route, RouteMethod routeMethod, ExtraTypes extraTypes) {
        ActivityMapping activityMapping = new ActivityMapping(key, route, routeMethod, extraTypes);
        addActivityRouter(activityMapping);
    }

    /**
     * Mirrors addActivityRouter for fragments: the mapping goes to the local list and to
     * VivaFragmentRouter, which sorts its list by descending key.
     */
    public static synchronized void addFragmentRouter(FragmentMapping fragmentMapping) {
        if (null == fragmentMappings) {
            fragmentMappings = new ArrayList<>();
        }
        fragmentMappings.add(fragmentMapping);
        VivaFragmentRouter.registerFineRouterMap(fragmentMapping);
    }

    public static synchronized void addFragmentRouter(String key, Class<? extends Fragment> route) {
        FragmentMapping fragmentMapping = new FragmentMapping(key, route, null);
        addFragmentRouter(fragmentMapping);
    }


    /**
     * 用于注册mappings
     */
    public static void register() {
        FineRouter.registerFineRouterMap(activityMappings);
        VivaFragmentRouter.registerFineRouterMap(fragmentMappings);
    }

}
