/*
 * Offers a static entry point that passes the context on to PlatformInitializer.initAll.
 */
package com.dordeno.mobile.component.common;

import android.content.Context;

import app.engine.ai.base.support.PlatformInitializer;

public class AIBaseManager {
    public static void initAllPlatform(Context context){
        PlatformInitializer.initAll(context);
    }
}
