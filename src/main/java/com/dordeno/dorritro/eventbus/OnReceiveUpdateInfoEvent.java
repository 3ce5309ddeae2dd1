package com.dordeno.dorritro.eventbus;

import com.selterel.garvotia.module.service.update.UpdateVersionResponse;

/**
 * Posted when the app's update and pop-up information may be fetched and shown. info is the
 * latest version from the back-end, or null when the check failed.
 */
public class OnReceiveUpdateInfoEvent {

    public UpdateVersionResponse info;

    public OnReceiveUpdateInfoEvent(UpdateVersionResponse info) {
        this.info = info;
    }
}
