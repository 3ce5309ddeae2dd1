// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.api.H5ActionFilter (not served).
package com.vivavideo.mobile.h5api.api;

public interface H5ActionFilter {
}
