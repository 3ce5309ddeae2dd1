package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class MusicRequestHelper {

    /**
     * A Uri other apps may read for the file, through the app's FileProvider
     * ("<package>.provider").
     */
    public static Uri getUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }
}
