/*
 * Lists openable image entries in the shared media store that carry a given display name, and
 * copies a local file into the shared picture or video collection. findMediaUris queries image
 * rows by display name, newest first, and keeps only those whose content stream opens.
 * saveToGallery reads the source file into memory and builds a media-store row whose columns
 * depend on the platform level. It inserts that row and writes the bytes into it, then reports a
 * path to the SaveCallback and, up to P, asks the media scanner to index the file. Any failure is
 * rethrown unchanged through sneakyThrow.
 */
package app.base.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import appcontext.AppContextHolder;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

import org.jetbrains.annotations.NotNull;

public final class MediaFilesKt {
    /**
     * Returns an empty list when the query gives a null cursor or no rows; otherwise one content
     * URI per matching row, ordered by date_modified descending, minus rows whose stream cannot be
     * opened.
     */
    @NotNull
    public static final List<Uri> findMediaUris(@NotNull Context context, @NotNull String name) {
        List<Uri> uris = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "_display_name=?";
        // The name is bound as a selection argument rather than concatenated into the selection,
        // so quotes in it are matched literally.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{name}, "date_modified DESC");
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("_id");
            do {
                int mediaId = cursor.getInt(columnIndex);
                // The row id is appended to the images collection URI to form the item's own
                // content URI, so id 42 gives the collection URI followed by /42.
                Uri itemUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + mediaId);
                try {
                    ContentResolver itemResolver = context.getContentResolver();
                    // Only entries whose content can be opened are kept
                    itemResolver.openInputStream(itemUri);
                    uris.add(itemUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return uris;
    }

    /**
     * name may hold a folder and a file name joined by '/': the text before the first slash
     * becomes a subfolder under the app folder in Pictures, and the text after the last slash
     * becomes the display name. For example "trip/a.png" gives relative path Pictures/<app
     * folder>/trip and display name a.png, while "a.png" gives just Pictures/<app folder>.
     */
    public static final void saveToGallery(@NotNull Context context, @NotNull String filePath, @NotNull String name, @NotNull SaveCallback listener) {
        try {
            String relativePath = StringsKt.contains(name, "/", false) ? Environment.DIRECTORY_PICTURES + "/Moito/" + CollectionsKt.first(StringsKt.split(name, new String[]{"/"}, false, 0)) : Environment.DIRECTORY_PICTURES + "/Moito";
            // Before Q this is the shared pictures folder, and from Q it is the app's own external
            // pictures folder. It is only created here; the bytes are written through the content
            // resolver.
            File file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/Moito") : new File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES + "/Moito");
            if (!file.exists()) {
                file.mkdirs();
            }
            File sourceFile = new File(filePath);
            String fileName = CollectionsKt.last(StringsKt.split(name, new String[]{"/"}, false, 0));
            // The whole source file is loaded before any row is inserted, so a missing file fails
            // before a media-store entry exists.
            byte[] bytes = FilesKt.readBytes(sourceFile);
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            // The MIME type comes from the name's ending, checked in the order png, mp4, 3gp, with
            // image/jpeg for anything else. The check is case-sensitive, so "a.PNG" gets
            // image/jpeg.
            contentValues.put("mime_type", StringsKt.endsWith(name, "png", false) ? "image/png" : StringsKt.endsWith(name, "mp4", false) ? "video/mp4" : StringsKt.endsWith(name, "3gp", false) ? "video/3gp" : "image/jpeg");
            // From Q the row names only a relative_path and the media store places the file.
            // Before Q the absolute _data path, timestamps, size and duration are filled in here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put("relative_path", relativePath);
            } else {
                contentValues.put("_data", Environment.getExternalStorageDirectory().toString() + File.separator + relativePath + File.separator + fileName);
                long currentTimeMillis = System.currentTimeMillis();
                contentValues.put("title", sourceFile.getName());
                contentValues.put("_display_name", fileName);
                if (StringsKt.endsWith(name, "mp4", false)) {
                    contentValues.put("mime_type", "video/mp4");
                } else if (StringsKt.endsWith(name, "3gp", false)) {
                    contentValues.put("mime_type", "video/3gp");
                } else {
                    contentValues.put("mime_type", StringsKt.endsWith(name, "png", false) ? "image/png" : "image/jpeg");
                }
                contentValues.put("datetaken", Long.valueOf(currentTimeMillis));
                contentValues.put("date_modified", Long.valueOf(currentTimeMillis));
                contentValues.put("date_added", Long.valueOf(currentTimeMillis));
                contentValues.put("_size", Long.valueOf(sourceFile.length()));
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(filePath);
                    // The extracted value is parsed as a long; if the source cannot be read or
                    // yields no number, the catch stores 0 instead.
                    contentValues.put("duration", Long.valueOf(mediaMetadataRetriever.extractMetadata(9)));
                } catch (Exception e) {
                    contentValues.put("duration", Integer.valueOf(0));
                }
            }
            Uri uri = null;
            OutputStream outputStream = null;
            boolean saved = false;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                // mp4 and 3gp names go to the video collection and all others to the images
                // collection, in line with the MIME choice above.
                Uri collection = StringsKt.endsWith(name, "mp4", false) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : StringsKt.endsWith(name, "3gp", false) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uri = contentResolver.insert(collection, contentValues);
                outputStream = context.getContentResolver().openOutputStream(uri);
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
                // saved becomes true only after the bytes are flushed and the stream closed, so
                // the finally block reports success only for a complete write.
                saved = true;
            } catch (Exception e) {
                // A failed write leaves no half-written entry behind
                if (uri != null) {
                    context.getContentResolver().delete(uri, null, null);
                }
                // The original exception is rethrown after cleanup; the finally block still runs
                // but skips the callback because saved is false.
                throw e;
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (saved) {
                    // The reported path is built from the shared external storage root plus the
                    // relative path at every platform level, not read back from the inserted row.
                    String savedPath = Environment.getExternalStorageDirectory().toString() + File.separator + relativePath + File.separator + fileName;
                    listener.onFileSaved(savedPath);
                    // Up to P a scanner broadcast asks the system to index the new file; from Q no
                    // broadcast is sent.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        AppContextHolder.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(savedPath)));
                    }
                }
            }
        } catch (Throwable thrown) {
            // Checked and unchecked failures alike leave the method as the original throwable,
            // even though the signature declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
