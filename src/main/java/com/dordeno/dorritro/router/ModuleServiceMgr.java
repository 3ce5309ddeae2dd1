/*
 * Caches service implementations by class name in a singleton map. A lookup checks the cache
 * first; on a miss it loads the class by name, asks ModuleServiceV2 for an implementation and
 * caches what it returns. The first registration for a name is kept. Removal clears both the cache
 * and ModuleServiceV2.
 */
package com.dordeno.dorritro.router;

import androidx.annotation.Nullable;

import logging.Logger;

import com.dordeno.dorritro.router.v2.ModuleServiceV2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块发布服务管理中心
 */
public class ModuleServiceMgr {
    private final static String TAG = "ModuleServiceMgr";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ModuleServiceMgr instance;
    private ConcurrentHashMap<String, Object> services = new ConcurrentHashMap<>();


    public static ModuleServiceMgr getInstance() {
        if (instance == null) {
            synchronized (ModuleServiceMgr.class) {
                if (instance == null) {
                    instance = new ModuleServiceMgr();
                }
            }
        }
        return instance;
    }


    private ModuleServiceMgr() {
    }

    /**
     * The name cached or loaded is serviceClz.getName(), and the logged time covers the whole
     * lookup in milliseconds. A null class gives null.
     */
    public static synchronized <T> T getService(Class<T> serviceClz) {
        long startTimestamp = System.currentTimeMillis();
        T service = null;
        if (serviceClz != null) {
            service = (T) findServiceByName(serviceClz.getName());
            Logger.info(TAG, "find service:" + serviceClz.getName() + " timestamp:" + (System.currentTimeMillis() - startTimestamp));
        }
        return service;
    }


    @Nullable
    private static Object findServiceByName(String name) {
        Object service = getInstance().services.get(name);
        if (service == null) {
            Logger.info(TAG, "findServiceByName not preload serviceName:" + name);
            try {
                // A null result from ModuleServiceV2 is not cached, because addService ignores
                // null, so the next lookup for that name tries the load again.
                service = ModuleServiceV2.getService(Class.forName(name));
                getInstance().addService(name, service);
            } catch (ClassNotFoundException e) {
                Logger.error(TAG, "ClassNotFoundException", e);
            } catch (NullPointerException e) {
                Logger.error(TAG, "NullPointerException:", e);
            }
        }
        return service;
    }


    /**
     * 向模块发布管理中心注册服务
     *
     * @param serviceName 服务名称
     * @param serviceImpl 服务实现
     */
    public synchronized void addService(String serviceName, Object serviceImpl) {
        Logger.info(TAG, " addService serviceName " + serviceName + " serviceImpl:" + serviceImpl);
        if (serviceName == null || serviceImpl == null) {
            return;
        }
        // First registration wins: a second service under the same name is ignored rather than
        // replacing the first.
        if (services.containsKey(serviceName)) {
            return;
        }
        services.put(serviceName, serviceImpl);
    }

    /**
     * 向模块发布管理中心获取服务
     *
     * @param serviceName 服务名称
     * @return 服务实现
     */
    @Deprecated
    public synchronized Object getService(String serviceName) {
        if (serviceName == null) {
            return null;
        }
        Object service = services.get(serviceName);
        if (service == null) {
            service = findServiceByName(serviceName);
        }
        return service;
    }

    /**
     * 判断是否有对应的服务接口
     */
    public synchronized boolean isHasService(String serviceName) {
        // Checks only the cache, so a service that ModuleServiceV2 could supply reads as absent
        // until it has been looked up once.
        return null != services && null != services.get(serviceName);
    }


    /**
     * 向模块发布管理中心移除服务
     *
     * @param serviceClass 服务类
     */
    public synchronized void removeService(Class serviceClass) {
        if (serviceClass == null) {
            return;
        }
        // After removal from both places, a later lookup goes back to ModuleServiceV2.
        ModuleServiceV2.removeService(serviceClass);
        services.remove(serviceClass.getName());
    }

    public synchronized void reportError() {
        Map<String, String> map = new HashMap<>();
        for (String key : services.keySet()) {
            if (services.get(key) != null) {
                map.put(key, services.get(key).getClass().getName());
            }
        }
    }
}
