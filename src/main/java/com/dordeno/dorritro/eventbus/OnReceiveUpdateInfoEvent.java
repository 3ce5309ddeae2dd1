package com.dordeno.dorritro.eventbus;

import com.selterel.garvotia.module.service.update.UpdateVersionResponse;

/**
 * Posted when the app's update and pop-up information may be fetched and shown.
 */
public class OnReceiveUpdateInfoEvent {

    /**
     * The update answer, or null when there is none.
     */
    public UpdateVersionResponse info;
}
