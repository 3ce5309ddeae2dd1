// Stand-in for the H5 hybrid container's provider registry (not served): providers by interface name.
package com.vivavideo.mobile.h5api.api;

import java.util.HashMap;
import java.util.Map;

public class H5ProviderManager {
    private final Map<String, Object> providers = new HashMap<>();

    public void setProvider(String name, Object provider) {
        providers.put(name, provider);
    }
}
