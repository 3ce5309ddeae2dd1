// Stand-in for the Facebook SDK (sign-in, share and install attribution; needs the app's Facebook app id
// and client token): no app id here; nothing is sent. Only the members the app calls, written from the callers.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;

    public interface InitializeCallback {
        void onInitialized();
    }

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        sdkInitialize(context, null);
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
