/*
 * Works out an AdMob anchored adaptive banner size for the current orientation, from a given width
 * or from the screen width in dp. It also reports whether the app was first installed within a
 * given number of hours, logging the install time and the result under the caller's tag.
 */
package app.ad.template;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import appcontext.AppContextHolder;
import commonutils.file.PackageInfoUtils;
import app.apk.TimeFormatUtils;
import logging.Logger;

import com.google.android.gms.ads.AdSize;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdUtilsKt {
    @Nullable
    public static final AdSize getAdaptiveBannerAdSize(@NotNull Activity activity, @Nullable Integer widthDp) {
        AdSize adSize;
        if (widthDp != null) {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp.intValue());
        } else {
            // Falls back to the screen width in dp
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // Converts pixels to dp and truncates toward zero. For example, 1080 px at density
            // 2.75 gives 392.7, so 392 is passed.
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (displayMetrics.widthPixels / displayMetrics.density));
        }
        return adSize;
    }

    public static final boolean isNewUser(int hours, @NotNull String tag) {
        long firstInstallTime = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        boolean olderThan = TimeFormatUtils.isOlderThanHours(firstInstallTime, hours);
        Logger.log(tag, "[isNewUser] first: " + firstInstallTime + " isNewUser: " + !olderThan);
        // The result is true while the first install time is not yet older than the given hours.
        return !olderThan;
    }
}
