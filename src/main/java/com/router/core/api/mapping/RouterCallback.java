package com.router.core.api.mapping;

import android.content.Context;
import android.net.Uri;

/**
 * Told about each open: may intercept it, then hears success, failure or an error.
 */
public interface RouterCallback {
    boolean onIntercept(Context context, Uri uri);

    void onOpenSuccess(Context context, Uri uri);

    void onOpenFail(Context context, Uri uri);

    void onOpenError(Context context, Uri uri, Throwable e);
}
