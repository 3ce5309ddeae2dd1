/*
 * Gives PackageSharePlatform a single package to try, so a share fails as not installed when that
 * app is absent.
 */
package com.dordeno.share.douyin;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.share.PackageSharePlatform;

/**
 * Share to Douyin through its app.
 */
public class SnsShareDouyin extends PackageSharePlatform {
    public SnsShareDouyin(FragmentActivity activity) {
        super("com.ss.android.ugc.aweme");
    }
}
