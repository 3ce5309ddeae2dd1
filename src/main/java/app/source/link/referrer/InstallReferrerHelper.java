/*
 * Reads the Google Play install referrer and forwards it as an analytics event. init builds an
 * InstallReferrerClient, stores it in referrerClient and starts a connection; the setup callback
 * reads that same field back, so the field must stay set until the callback runs. After a
 * successful setup, the referrer details are turned into a string map and passed to the
 * AnalyticsEventListener from QuLinkApp under the event id "Dev_Event_GP_Referrer_2".
 */
package app.source.link.referrer;

import android.content.Context;

import app.source.link.AnalyticsEventListener;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.dordeno.mediasource.link.QuLinkApp;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class InstallReferrerHelper {
    /**
     * Set in init before startConnection and read again inside the setup callback; a second init
     * call replaces it, so the callback of an earlier connection would read the newer client.
     */
    private InstallReferrerClient referrerClient;

    /**
     * 初始化google Referrer参数
     *
     * @param ctx context
     */
    public final void init(@org.jetbrains.annotations.NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        InstallReferrerClient client = InstallReferrerClient.newBuilder(ctx).build();
        Intrinsics.checkNotNullExpressionValue(client, "newBuilder(ctx)\n        .build()");
        this.referrerClient = client;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
            throw null;
        }
        // startConnection answers asynchronously through this listener, so init returns before any
        // referrer data has been read.
        client.startConnection(new InstallReferrerStateListener() {

            @Override // com.android.installreferrer.api.InstallReferrerStateListener
            public void onInstallReferrerSetupFinished(int responseCode) {
                // 0 is the library's OK response code; every other code, and a later disconnect,
                // is ignored and never retried.
                if (responseCode == 0) {
                    try {
                        InstallReferrerClient currentClient = InstallReferrerHelper.this.referrerClient;
                        if (currentClient != null) {
                            ReferrerDetails details = currentClient.getInstallReferrer();
                            Intrinsics.checkNotNullExpressionValue(details, "referrerClient.installReferrer");
                            String referrerUrl = details.getInstallReferrer();
                            Intrinsics.checkNotNullExpressionValue(referrerUrl, "response.installReferrer");
                            // Both timestamps are in seconds and are sent as their decimal string
                            // form.
                            long referrerClickTime = details.getReferrerClickTimestampSeconds();
                            long appInstallTime = details.getInstallBeginTimestampSeconds();
                            boolean instantExperienceLaunched = details.getGooglePlayInstantParam();
                            boolean googlePlayInstantParam = details.getGooglePlayInstantParam();
                            String installVersion = details.getInstallVersion();
                            Intrinsics.checkNotNullExpressionValue(installVersion, "response.installVersion");
                            AnalyticsEventListener linkListener = QuLinkApp.Companion.getInstance().getLinkListener();
                            // When no listener is registered, the details are read but not sent.
                            if (linkListener != null) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("referrerUrl", referrerUrl);
                                hashMap.put("referrerClickTime", String.valueOf(referrerClickTime));
                                hashMap.put("appInstallTime", String.valueOf(appInstallTime));
                                hashMap.put("instantExperienceLaunched", String.valueOf(instantExperienceLaunched));
                                hashMap.put("googlePlayInstantParam", String.valueOf(googlePlayInstantParam));
                                hashMap.put("installVersion", installVersion);
                                linkListener.onEvent("Dev_Event_GP_Referrer_2", hashMap);
                                return;
                            }
                            return;
                        }
                        // Reached only when the field is null; the exception thrown here is caught
                        // just below and only printed.
                        Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
                        throw null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override // com.android.installreferrer.api.InstallReferrerStateListener
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
