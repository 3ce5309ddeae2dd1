package app.source.link.referrer;

import android.content.Context;

import app.source.link.AnalyticsEventListener;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.dordeno.mediasource.link.QuLinkApp;

import i.c0;
import i.m2.w.f0;

import java.util.HashMap;

@c0(bv = {1, 0, 3}, d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u000b\u0010\fJ\u0015\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u0016\u0010\n\u001a\u00020\u00078\u0002@\u0002X\u0082.\u00a2\u0006\u0006\n\u0004\b\b\u0010\t\u00a8\u0006\r"}, d2 = {"Lc/u/d/a/f/c;", "", "Landroid/content/Context;", "ctx", "Li/v1;", "b", "(Landroid/content/Context;)V", "Lcom/android/installreferrer/api/InstallReferrerClient;", "a", "Lcom/android/installreferrer/api/InstallReferrerClient;", "referrerClient", "<init>", "()V", "media_source_link_release"}, k = 1, mv = {1, 5, 1})
public final class InstallReferrerHelper {
    private InstallReferrerClient referrerClient;

    /**
     * 初始化google Referrer参数
     *
     * @param ctx context
     */
    public final void init(@n.e.a.c_2 Context ctx) {
        f0.p(ctx, "ctx");
        InstallReferrerClient client = InstallReferrerClient.d(ctx).a();
        f0.o(client, "newBuilder(ctx)\n        .build()");
        this.referrerClient = client;
        if (client == null) {
            f0.S("referrerClient");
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
                            f0.o(details, "referrerClient.installReferrer");
                            String referrerUrl = details.d();
                            f0.o(referrerUrl, "response.installReferrer");
                            long referrerClickTime = details.f();
                            long appInstallTime = details.b();
                            boolean instantExperienceLaunched = details.a();
                            boolean googlePlayInstantParam = details.a();
                            String installVersion = details.e();
                            f0.o(installVersion, "response.installVersion");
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
                        f0.S("referrerClient");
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
