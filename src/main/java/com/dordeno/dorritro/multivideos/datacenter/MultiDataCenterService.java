/*
 * Declares a keyed data-center service: callers store origin data or register a callback per key,
 * and each callback receives a listener reporting a result or none.
 */
package com.dordeno.dorritro.multivideos.datacenter;

import com.dordeno.dorritro.router.IBaseKeepProguardService;

public interface MultiDataCenterService extends IBaseKeepProguardService {

    void setOriginData(String key, Object obj);

    void clear();

    void registerDataCenter(String key, RegisterCallMethod methodInterface);

    interface MultiDataCenterListener<T> {

        void onNoResult();

        long onResult(T t);
    }

    interface RegisterCallMethod {

        /**
         * The parameter is the raw listener type, so the result type goes unchecked.
         */
        void onBackExecute(MultiDataCenterListener multiDataCenterListener);
    }
}
