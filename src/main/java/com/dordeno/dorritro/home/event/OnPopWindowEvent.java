package com.dordeno.dorritro.home.event;

import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;

import java.util.List;

/**
 * The pop-up configs the support API returned for the home screen (SupportApiHelper posts it,
 * HomeDialogModel shows one).
 */
public class OnPopWindowEvent {

    private final List<AppDialogResponse.Item> popList;

    private OnPopWindowEvent(List<AppDialogResponse.Item> popList) {
        this.popList = popList;
    }

    public static OnPopWindowEvent newInstance(List<AppDialogResponse.Item> popList) {
        return new OnPopWindowEvent(popList);
    }

    public List<AppDialogResponse.Item> getPopList() {
        return popList;
    }
}
