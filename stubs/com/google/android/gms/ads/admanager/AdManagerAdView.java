// Stand-in for Google Mobile Ads com.google.android.gms.ads.admanager.AdManagerAdView (play-services-ads is not
// served): an empty banner frame; no banner ever loads.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
