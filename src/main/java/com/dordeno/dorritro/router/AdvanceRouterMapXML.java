/*
 * Keeps a static BundleRoot and the application context for the routing bundle tree. It also lets
 * subclasses read values from the app's generated BuildConfig class. Subclasses supply onCreate.
 */
package com.dordeno.dorritro.router;

import android.content.Context;

import appcontext.AppContextHolder;
import logging.Logger;

import com.dordeno.dorritro.router.tree.root.BundleRootImpl;
import com.dordeno.dorritro.router.tree.root.api.BundleRoot;

import java.lang.reflect.Field;

public abstract class AdvanceRouterMapXML {
    public static final String TAG = "AdvanceRouterMapXMLV2";
    private static BundleRoot bundleRoot = new BundleRootImpl();
    public static Context applicationContext;

    /**
     * bundleRoot is created when the class loads, so a call normally returns it directly.
     */
    public static BundleRoot getBundleRoot() {
        if (null == bundleRoot) {
            initBundleTree(AppContextHolder.getContext());
        }
        return bundleRoot;
    }

    /**
     * Loads the class named by the package name plus ".BuildConfig" and reads a public static
     * field by reflection; for package com.dordeno.dorritro and field DEBUG it reads
     * com.dordeno.dorritro.BuildConfig.DEBUG. A missing class, a missing field or an inaccessible
     * field is logged and gives null.
     */
    public Object getBuildConfigValue(Context context, String fieldName) {
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            Object value = field.get(null);//静态可以传入null
            return value;
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "getBuildConfigValue ClassNotFoundException", e);
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, "getBuildConfigValue NoSuchFieldException", e);
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "getBuildConfigValue IllegalAccessException", e);
        }
        return null;
    }

    /**
     * Bundle树
     */
    public static synchronized void initBundleTree(Context applicationContext) {
        AdvanceRouterMapXML.applicationContext = applicationContext;
    }

    public abstract void onCreate();

}
