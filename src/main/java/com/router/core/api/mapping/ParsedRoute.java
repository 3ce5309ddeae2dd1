package com.router.core.api.mapping;

import android.net.Uri;

/**
 * The route of a URI: its host and path without the scheme, e.g. "home/FragmentFeedback" for
 * "http://home/FragmentFeedback?x=1".
 */
public class ParsedRoute {
    private final String route;

    private ParsedRoute(String route) {
        this.route = route;
    }

    public static ParsedRoute parse(Uri uri) {
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        return new ParsedRoute(host + path);
    }

    public String getRoute() {
        return route;
    }
}
