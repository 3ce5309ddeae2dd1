package com.dordeno.dorritro.home.event;

import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;

import java.util.List;

/**
 * The pop-up dialogs the server configured for the home page, posted when they arrive.
 */
public class OnPopWindowEvent {

    public final List<AppDialogResponse.Item> popList;

    private OnPopWindowEvent(List<AppDialogResponse.Item> popList) {
        this.popList = popList;
    }

    public static OnPopWindowEvent newInstance(List<AppDialogResponse.Item> popList) {
        return new OnPopWindowEvent(popList);
    }
}
