package com.dordeno.dorritro.router.v2;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The router tree's leaves: each service interface with the class name of its implementation,
 * and each page scheme (e.g. "home/FragmentFeedback") with the class name of its fragment or
 * activity. A service is created on its first lookup and kept.
 */
public class ModuleServiceV2 {
    private static final String TAG = "ModuleServiceV2";
    private static final Map<String, String> serviceImpls = new ConcurrentHashMap<>();
    private static final Map<String, String> pages = new ConcurrentHashMap<>();
    private static final Map<String, Object> services = new ConcurrentHashMap<>();

    public static void addService(String apiName, String implName) {
        serviceImpls.put(apiName, implName);
    }

    public static void addPage(String scheme, String className) {
        pages.put(scheme, className);
    }

    /**
     * Null when no implementation is registered for the interface or it cannot be created.
     */
    public static synchronized <T> T getService(Class<T> serviceClz) {
        Object service = services.get(serviceClz.getName());
        if (service == null) {
            String implName = serviceImpls.get(serviceClz.getName());
            if (implName == null) {
                return null;
            }
            try {
                service = Class.forName(implName).newInstance();
                services.put(serviceClz.getName(), service);
            } catch (Throwable e) {
                Log.e(TAG, "can not create service " + implName, e);
                return null;
            }
        }
        return serviceClz.cast(service);
    }

    /**
     * Drops the created instance; the next lookup creates a new one.
     */
    public static void removeService(Class serviceClz) {
        services.remove(serviceClz.getName());
    }

    /**
     * The fragment or activity class registered for the scheme, or null.
     */
    public static Class findFragment(String scheme) {
        String className = pages.get(scheme);
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            Log.e(TAG, "can not load page " + className, e);
            return null;
        }
    }
}
