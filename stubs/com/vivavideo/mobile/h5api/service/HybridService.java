// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.service.HybridService (not served).
package com.vivavideo.mobile.h5api.service;

import com.vivavideo.mobile.h5api.api.H5Bundle;
import com.vivavideo.mobile.h5api.api.H5Context;
import com.vivavideo.mobile.h5api.api.H5PluginConfig;
import com.vivavideo.mobile.h5api.api.H5ProviderManager;

public interface HybridService {
    boolean startPage(H5Context context, H5Bundle bundle);

    HybridService addPluginConfig(H5PluginConfig config);

    H5ProviderManager getProviderManager();
}
