package prefetch;

import android.content.Context;
import android.net.ConnectivityManager;

import appcontext.AppContextHolder;

/**
 * Decides how much of a template cover the wheel fetches: the full image with its placeholder and
 * error art on an unmetered network, the plain request otherwise.
 */
public final class PrefetchPolicy {

    private PrefetchPolicy() {
    }

    public static boolean shouldLoadFullImage() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && !manager.isActiveNetworkMetered();
    }
}
