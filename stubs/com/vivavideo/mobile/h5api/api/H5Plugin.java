// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.api.H5Plugin (not served).
package com.vivavideo.mobile.h5api.api;

import org.json.JSONException;

public interface H5Plugin {
    void getFilter(H5ActionFilter filter);

    boolean handleEvent(H5Event event) throws JSONException;

    boolean interceptEvent(H5Event event) throws JSONException;

    void onRelease();
}
