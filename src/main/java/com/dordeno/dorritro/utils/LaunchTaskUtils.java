package com.dordeno.dorritro.utils;

import android.content.Context;

import logging.Logger;

/**
 * Low-priority start-up work that HomePresenter runs 1 s after the home screen starts.
 */
public class LaunchTaskUtils {

    public static void runDelayedInit(Context context) {
        Logger.info("LaunchTaskUtils", "runDelayedInit");
    }
}
