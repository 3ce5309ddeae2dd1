/*
 * loadMedia queries every audio row of the external media store and sorts the rows into groups
 * keyed by the parent folder of each file path. The groups keep the order in which their folders
 * first appear in the cursor. They stay in the instance until the next loadMedia or release, which
 * both empty them, and are read by index through getGroupCount and getGroup.
 */
package com.selterel.garvotia.module.tool.music.module.scan;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selterel.garvotia.module.tool.base.music.ExtMediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's media from the media store and groups it by folder.
 */
public class ScanHelper {

    public enum MEDIA_TYPE {
        MEDIA_TYPE_FROM_MEDIASTORE
    }

    public enum BROWSE_TYPE {
        AUDIO
    }

    /**
     * The media of one folder.
     */
    public static class MediaGroup {
        public String folder;
        public List<ExtMediaItem> mediaItems = new ArrayList<>();
    }

    private final List<MediaGroup> groups = new ArrayList<>();

    public ScanHelper(long flags) {
    }

    public void loadMedia(Context context, MEDIA_TYPE mediaType, BROWSE_TYPE browseType) {
        groups.clear();
        // getLong and getString below read by position, so their indexes follow this column order.
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED};
        Map<String, MediaGroup> byFolder = new LinkedHashMap<>();
        // try-with-resources closes the cursor; a null cursor skips the loop and leaves no groups.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ExtMediaItem item = new ExtMediaItem();
                item.mediaId = String.valueOf(cursor.getLong(0));
                item.path = cursor.getString(1);
                item.title = cursor.getString(2);
                item.displayTitle = item.title;
                item.artist = cursor.getString(3);
                item.duration = cursor.getLong(4);
                item.date = cursor.getLong(5);
                // For /sdcard/Music/a.mp3 the key is /sdcard/Music; a row without a path goes
                // under the empty string, and a path with no parent goes under a null key, which
                // LinkedHashMap accepts.
                String folder = item.path == null ? "" : new File(item.path).getParent();
                MediaGroup group = byFolder.get(folder);
                if (group == null) {
                    group = new MediaGroup();
                    group.folder = folder;
                    byFolder.put(folder, group);
                }
                group.mediaItems.add(item);
            }
        }
        // Values come out in insertion order, so the first folder seen becomes group 0.
        groups.addAll(byFolder.values());
    }

    public int getGroupCount() {
        return groups.size();
    }

    public MediaGroup getGroup(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getGroupCount() minus one.
        return groups.get(index);
    }

    public void release() {
        groups.clear();
    }
}
