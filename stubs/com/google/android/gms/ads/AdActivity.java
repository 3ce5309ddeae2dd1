// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdActivity (play-services-ads is not served): the screen
// full-screen ads are shown in; this stand-in never starts it.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
