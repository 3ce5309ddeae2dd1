package com.router.core.api.mapping;

import android.content.Context;
import android.os.Bundle;

/**
 * Handles a route that names no activity, with the extras read from the URI.
 */
public interface RouteMethod {
    void open(Context context, Bundle extras);
}
