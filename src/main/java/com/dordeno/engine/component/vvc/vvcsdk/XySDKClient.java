/*
 * Process-wide holder for the video engine SDK's setup. A lazily created singleton stores the data
 * given to init and exposes the composite listener and crop level from it. It returns the engine
 * held by ESSdkManager and carries a template download URL map set from outside. Until init
 * succeeds, getCompositeListener returns null and getCropLevel returns 5.
 */
package com.dordeno.engine.component.vvc.vvcsdk;

import android.content.Context;

import sdk.internal.core.app.component.base.config.LocaleConfig;
import appcontext.AppContextHolder;
import sdk.internal.core.app.component.base.module.init.ModuleInitializer;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCComposite;
import com.dordeno.engine.component.enginebasic.keep.Keep;

import java.util.HashMap;

import xiaoying.engine.QEngine;

@Keep
public class XySDKClient {
    private VeSdkInitData mVeSdkInitData;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static XySDKClient INSTANCE = null;

    private HashMap<String, String> mXytDownloadUrlMap;

    private XySDKClient() {
    }

    public static XySDKClient getInstance() {
        if (INSTANCE == null) {
            synchronized (XySDKClient.class) {
                // The second check inside the lock keeps two threads that both saw null from each
                // creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new XySDKClient();
                }
            }
        }
        return INSTANCE;
    }

    public XySDKClient init(Context context, VeSdkInitData veSdkInitData) {
        // Null arguments make init a no-op that keeps any earlier state.
        if (context == null || veSdkInitData == null) {
            return this;
        }

        // Storing the application context rather than the given one keeps a shorter-lived context
        // from being held.
        AppContextHolder.setContext(context.getApplicationContext());
        mVeSdkInitData = veSdkInitData;
        // The locale is captured once here; later configuration changes are not picked up.
        LocaleConfig.locale = context.getResources().getConfiguration().locale;
        ModuleInitializer.getInstance().init(context);
        return this;
    }

    public IVVCComposite getCompositeListener() {
        if (mVeSdkInitData != null) {
            return VeSdkInitData.compositeListenerOf(mVeSdkInitData);
        }
        return null;
    }

    public QEngine getVEEngine() {
        return ESSdkManager.getQEngine();
    }

    public int getCropLevel() {
        if (mVeSdkInitData != null) {
            return VeSdkInitData.cropLevelOf(mVeSdkInitData);
        }
        // The default of 5 applies only before init. A VeSdkInitData whose setCropLevel was never
        // called gives 0.
        return 5;
    }

    public static class VeSdkInitData {
        private IVVCComposite compositeListener;

        private int cropLevel;

        public static int cropLevelOf(VeSdkInitData veSdkInitData) {
            return veSdkInitData.cropLevel;
        }

        public static IVVCComposite compositeListenerOf(VeSdkInitData veSdkInitData) {
            return veSdkInitData.compositeListener;
        }

        /**
         * Setters return this so the init data can be built in one chained expression.
         */
        public VeSdkInitData setCompositeListener(IVVCComposite iVVCComposite) {
            this.compositeListener = iVVCComposite;
            return this;
        }

        public VeSdkInitData setCropLevel(int cropLevel) {
            this.cropLevel = cropLevel;
            return this;
        }
    }

    public HashMap<String, String> getXytDownloadUrlMap() {
        // Returns the stored map itself, or null until setXytDownloadUrlMap is called.
        return mXytDownloadUrlMap;
    }

    public void setXytDownloadUrlMap(HashMap<String, String> mXytDownloadUrlMap) {
        this.mXytDownloadUrlMap = mXytDownloadUrlMap;
    }
}
