/*
 * Looks up a video file's content URI in the MediaStore external video collection by matching its
 * absolute path against the DATA column. It returns null when there is no match, when the query
 * yields no cursor, or when any Throwable is caught.
 */
package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class VideoUriFinder {
    public static Uri findVideoUri(String filePath, Context context) {
        Uri videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] columns = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID
        };

        Cursor cursor = null;
        try {
            // The path is passed as a bound selection argument rather than concatenated, so quote
            // characters in it are matched literally.
            cursor = context.getContentResolver().query(
                    videoContentUri,
                    columns,
                    MediaStore.Video.Media.DATA + " = ?",
                    new String[]{filePath},
                    null
            );
            if (cursor == null) {
                return null;
            }
            // getColumnIndexOrThrow throws if _ID is absent; the catch below turns that into a
            // null result.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            if (cursor.moveToFirst()) {
                // Only the first matching row is used; its _ID is appended to the collection URI,
                // so id 42 gives the collection URI followed by /42.
                return Uri.withAppendedPath(videoContentUri, "" + cursor.getInt(columnIndex));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the returns inside the try, so the cursor is always
            // closed once opened.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
