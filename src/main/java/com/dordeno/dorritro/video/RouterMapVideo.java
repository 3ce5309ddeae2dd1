/*
 * When the module is created, sends RunnableDispatcher work to the app's background thread pool by
 * installing a listener that logs and executes each runnable it receives.
 */
package com.dordeno.dorritro.video;

import app.video.base.RunnableDispatcher;
import logging.Logger;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;
import com.dordeno.dorritro.task.ThreadPoolTaskManagerKt;

/**
 * 业务模块 实现类
 */
public class RouterMapVideo extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
        Logger.debug("AdvanceRouterMapXMLV2", "init RouterMapVideo");
        RunnableDispatcher.getInstance().setListener(runnable -> {
            Logger.debug("AdvanceRouterMapXMLV2", " RouterMapVideo execute(runnable)");
            // Each runnable runs asynchronously on the pool, not on the thread that dispatched it.
            ThreadPoolTaskManagerKt.getBackgroundThreadPool().execute(runnable);
        });
    }
}
