// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.api.H5Title (not served): a page's title bar.
package com.vivavideo.mobile.h5api.api;

public interface H5Title {
}
