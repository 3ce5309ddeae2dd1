package com.dordeno.engine.component.template;

import android.content.Context;

/**
 * Template (xyt) install manager of the engine component. init keeps the application context the
 * later install and lookup calls work in; it is called again harmlessly.
 */
public class XytManager {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
