// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.api.H5PluginConfig (not served): names a plugin class.
package com.vivavideo.mobile.h5api.api;

public class H5PluginConfig {
    public String className;
}
