/*
 * Router-registered store of two public maps keyed by string: registered RegisterCallMethod
 * callbacks and origin data objects. Both registerDataCenter and setOriginData overwrite an
 * earlier entry with the same key, and clear empties both maps. Nothing in this class reads the
 * maps.
 */
package com.dordeno.dorritro.video.output;

import routing.RouterBranch;
import routing.RouteService;

import com.dordeno.dorritro.multivideos.datacenter.MultiDataCenterService;
import com.lorlavia.lib.annotation.LeafType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RouteService(branch = @RouterBranch(name = "com.dordeno.dorritro.video.RouterMapVideo"),
        leafType = LeafType.SERVICE)
public class MultiDataCenterServiceImpl implements MultiDataCenterService {
    private static final String TAG = "MultiDataCenterService";

    /**
     * ConcurrentHashMap rejects null keys and values, so registering with a null key or callback
     * throws NullPointerException.
     */
    public ConcurrentHashMap<String, RegisterCallMethod> mRegisterCallMethodConcurrentHashMap = new ConcurrentHashMap<>();

    /**
     * A plain HashMap, so unlike the callback map it accepts a null key or value.
     */
    public Map<String, Object> originDataMap = new HashMap<>();

    @Override
    public void registerDataCenter(String key, RegisterCallMethod registerCallMethod) {
        mRegisterCallMethodConcurrentHashMap.put(key, registerCallMethod);
    }

    @Override
    public void setOriginData(String key, Object object) {
        originDataMap.put(key, object);
    }

    @Override
    public void clear() {
        // Both maps are emptied, so callbacks and data must be registered again after clear.
        mRegisterCallMethodConcurrentHashMap.clear();
        originDataMap.clear();
    }

    @Override
    public void onRelease() {

    }
}
