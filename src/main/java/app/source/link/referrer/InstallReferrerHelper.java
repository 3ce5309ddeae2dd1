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
    private InstallReferrerClient referrerClient;

    /**
     * 初始化google Referrer参数
     *
     * @param ctx context
     */
    public final void init(@org.jetbrains.annotations.NotNull Context ctx) {
        Intrinsics.p(ctx, "ctx");
        InstallReferrerClient client = InstallReferrerClient.d(ctx).a();
        Intrinsics.o(client, "newBuilder(ctx)\n        .build()");
        this.referrerClient = client;
        if (client == null) {
            Intrinsics.S("referrerClient");
            throw null;
        }
        client.e(new InstallReferrerStateListener() {

            @Override // com.android.installreferrer.api.InstallReferrerStateListener
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == 0) {
                    try {
                        InstallReferrerClient currentClient = InstallReferrerHelper.this.referrerClient;
                        if (currentClient != null) {
                            ReferrerDetails details = currentClient.b();
                            Intrinsics.o(details, "referrerClient.installReferrer");
                            String referrerUrl = details.d();
                            Intrinsics.o(referrerUrl, "response.installReferrer");
                            long referrerClickTime = details.f();
                            long appInstallTime = details.b();
                            boolean instantExperienceLaunched = details.a();
                            boolean googlePlayInstantParam = details.a();
                            String installVersion = details.e();
                            Intrinsics.o(installVersion, "response.installVersion");
                            AnalyticsEventListener linkListener = QuLinkApp.Companion.getInstanceLazy().getLinkListener();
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
                        Intrinsics.S("referrerClient");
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
