/*
 * Gathers playable audio from the device's MediaStore scan, keeping only items that pass a
 * duration and path check. It walks each scanned folder, filters its items into one flat list,
 * releases the scanner and sorts the result with the caller's comparator.
 */
package com.selterel.garvotia.module.tool.music.module.scan;

import android.content.Context;
import android.text.TextUtils;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.base.music.ExtMediaItem;

import im.MediaComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicScanner {
    public static final String TAG = "ScanTask";

    /**
     * Accepts an item only if its duration is at least 10 * 1000 and its path is non-empty and
     * does not end in ".mp2" in any letter case. TextUtils.isEmpty is true for null, so a null
     * path is rejected before toUpperCase can run.
     */
    public static boolean isValidAudio(MediaItem item) {
        return item.duration >= 10 * 1000
            && !TextUtils.isEmpty(item.path)
            && !item.path.toUpperCase().endsWith(".MP2");
    }

    /**
     * Folder order is lost because every folder's items go into one list that is then sorted. An
     * empty scan returns an empty list.
     */
    public static List<MediaItem> scanAudio(Context context, MediaComparator comparator) {
        List<MediaItem> list = new ArrayList<>();
        ScanHelper helper = new ScanHelper(0);
        helper.load(context, ScanHelper.MEDIA_TYPE.MEDIA_TYPE_FROM_MEDIASTORE, ScanHelper.BROWSE_TYPE.AUDIO);
        int folderCount = helper.getFolderCount();
        for (int i = 0; i < folderCount; i++) {
            for (ExtMediaItem item : helper.getFolder(i).mediaItems) {
                if (isValidAudio(item)) {
                    list.add(item);
                }
            }
        }
        // The helper is released once every item reference has been copied into the list. Sorting
        // afterwards touches only that list.
        helper.release();
        sortMedia(list, comparator);
        return list;
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered.
     */
    public static void sortMedia(List<MediaItem> infoList, MediaComparator mediaComparator) {
        Collections.sort(infoList, mediaComparator);
    }

}
