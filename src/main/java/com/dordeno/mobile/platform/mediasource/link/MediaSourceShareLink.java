package com.dordeno.mobile.platform.mediasource.link;

import android.net.Uri;

/**
 * Builds media-source share links: the domain with the link's parameters as its query.
 */
public class MediaSourceShareLink {

    public static String createLink(ShareLinkParams params) {
        return Uri.parse(params.domain).buildUpon()
                .appendQueryParameter("app", params.appName)
                .appendQueryParameter("campaign", params.campaign)
                .appendQueryParameter("adset", params.adset)
                .appendQueryParameter("extra", params.extra)
                .build().toString();
    }
}
