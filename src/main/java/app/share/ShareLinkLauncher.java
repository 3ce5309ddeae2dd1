package app.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import logging.Logger;

/**
 * Opens a share link (a deep link into another app, or its store page) from a screen; the
 * callback runs once the link is handed on.
 */
public class ShareLinkLauncher {
    private static final String TAG = "ShareLinkLauncher";

    public static void openLink(Activity activity, String from, String title, String link, String desc, Runnable onOpened) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no app opens " + from + " link", e);
        }
        if (onOpened != null) {
            onOpened.run();
        }
    }
}
