// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.api.H5Bundle (not served): the page's start
// parameters ("url").
package com.vivavideo.mobile.h5api.api;

import android.os.Bundle;

public class H5Bundle {
    private Bundle params = new Bundle();

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }
}
