// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5core.core.HybridServiceImpl (not served): opens the
// page's "url" in H5Activity and keeps the plugin configs and providers it is given.
package com.vivavideo.mobile.h5core.core;

import android.content.Context;
import android.content.Intent;
import com.vivavideo.mobile.h5api.api.H5Bundle;
import com.vivavideo.mobile.h5api.api.H5Context;
import com.vivavideo.mobile.h5api.api.H5PluginConfig;
import com.vivavideo.mobile.h5api.api.H5ProviderManager;
import com.vivavideo.mobile.h5api.service.HybridService;
import com.vivavideo.mobile.h5core.ui.H5Activity;
import java.util.ArrayList;
import java.util.List;

public class HybridServiceImpl implements HybridService {
    private final List<H5PluginConfig> pluginConfigs = new ArrayList<>();
    private final H5ProviderManager providerManager = new H5ProviderManager();

    @Override
    public boolean startPage(H5Context h5Context, H5Bundle bundle) {
        if (h5Context == null || h5Context.getContext() == null || bundle == null) {
            return false;
        }
        Context context = h5Context.getContext();
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtras(bundle.getParams());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public HybridService addPluginConfig(H5PluginConfig config) {
        pluginConfigs.add(config);
        return this;
    }

    @Override
    public H5ProviderManager getProviderManager() {
        return providerManager;
    }
}
