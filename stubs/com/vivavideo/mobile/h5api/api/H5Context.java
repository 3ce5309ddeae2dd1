// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.api.H5Context (not served).
package com.vivavideo.mobile.h5api.api;

import android.content.Context;

public class H5Context {
    private final Context context;

    public H5Context(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
