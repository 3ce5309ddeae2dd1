/*
 * Fetches a valid audio sample rate from the recorder engine on a background thread, stores it in
 * AppConfig, and logs how long the query took.
 */
package app.startup;

import android.content.Context;

import com.selterel.moblle.camera.api.MediaRecorderEngine;

import core.AppConfig;
import logging.Logger;

public class GlobalComponentsManager {

    public static final String TAG = "GlobalComponentsManager";

    public static synchronized void initGlobalComponents(final Context context) {
        // The method returns at once, so code reading AppConfig.audioSampleRate may see the
        // earlier value until the thread finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                AppConfig.audioSampleRate = MediaRecorderEngine.getValidAudioSampleRate(context, false);
                Logger.info(TAG, "initGlobalComponents, cost:" + (System.currentTimeMillis() - start));
            }
        }).start();
    }

}
