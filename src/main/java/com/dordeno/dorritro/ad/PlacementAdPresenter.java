/*
 * Declares presenters that serve ads per placement id. Callers check whether a placement is open
 * or may show, load it with a listener, then show it in an activity with load and ad listeners.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;

public interface PlacementAdPresenter {

    boolean isPlacementOpen(String placementId);

    String getPlacementId();

    String getPlacementName();

    boolean hasShown();

    void loadPlacement(AdLoadListener loadListener, String placementId);

    boolean showPlacement(String placementId, Activity activity, AdLoadListener loadListener, AdListener2 listener);

    boolean canShowPlacement(String Placement);

    boolean isReady();

    boolean isOpen();

    boolean isEnabled();
}
