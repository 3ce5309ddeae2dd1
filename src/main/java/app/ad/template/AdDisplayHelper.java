/*
 * Declares a small interface in the ad template package with three abstract methods and no default
 * behaviour.
 */
package app.ad.template;

import android.app.Activity;

import adclient.AdCallback;

import org.jetbrains.annotations.Nullable;

public interface AdDisplayHelper {
    void a();

    boolean g();

    void c(@Nullable Activity activity, @Nullable AdCallback adCallback);
}
