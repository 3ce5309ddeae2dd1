package com.lorlavia.mobile.common.service.installreferrer;

/**
 * The Play install referrer that IAppFrameworkService hands to its OnGoogleReferrerReceiveListener
 * once the first-launch request finishes.
 */
public class GoogleInstallReferrerDetail {
}
