/*
 * Finds a Uri's file path, display name and byte size. A file-scheme Uri is answered directly from
 * the File at its path. Any other scheme goes through queryString, which runs a one-column
 * ContentResolver query. A failed query, an empty cursor or a null cell gives null, and getSize
 * turns that null into 0.
 */
package com.privatra.dorritro.library.commonutils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * The file behind a content or file Uri: its path, display name and size.
 */
public class UriFileUtils {

    /**
     * Asks only for the given column and reads its first row. The try-with-resources closes the
     * cursor on every path, and any exception thrown by the query or the provider becomes null.
     */
    private static String queryString(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * The file path of the Uri, or null when the provider gives none.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A non-file Uri depends on the provider filling the DATA column, so a missing column, row
        // or value returns null.
        return queryString(context, uri, MediaStore.MediaColumns.DATA);
    }

    public static String getName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).getName();
        }
        return queryString(context, uri, OpenableColumns.DISPLAY_NAME);
    }

    /**
     * The size in bytes, 0 when unknown.
     */
    public static long getSize(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // File.length returns 0 for a file that does not exist, so this branch also gives 0
            // when the size is unknown.
            return new File(uri.getPath()).length();
        }
        String size = queryString(context, uri, OpenableColumns.SIZE);
        // The size cell is read as text, so a non-numeric value such as "12 KB" ends in the
        // NumberFormatException branch and returns 0.
        try {
            return size == null ? 0 : Long.parseLong(size);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
