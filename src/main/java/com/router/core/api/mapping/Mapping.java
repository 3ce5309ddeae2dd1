package com.router.core.api.mapping;

import android.net.Uri;
import android.os.Bundle;

/**
 * A route key (the route itself or a regular expression over it) and the extra types of its URI.
 */
abstract class Mapping {
    private final String key;

    Mapping(String key, ExtraTypes extraTypes) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public boolean matches(ParsedRoute route) {
        return key != null && (key.equals(route.getRoute()) || route.getRoute().matches(key));
    }

    /**
     * Every query parameter of the URI as a String extra.
     */
    public Bundle getExtras(Uri uri) {
        Bundle bundle = new Bundle();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                bundle.putString(name, uri.getQueryParameter(name));
            }
        }
        return bundle;
    }
}
