/*
 * Collects local audio from the media store through ScanHelper, keeps only tracks that pass
 * isValidTrack, and returns them in a new list sorted by the caller's comparator. The helper is
 * released after every group is read and before sorting.
 */
package app.music.scan;

import android.content.Context;
import android.text.TextUtils;

import app.music.sort.MediaItemComparator;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.base.music.ExtMediaItem;
import com.selterel.garvotia.module.tool.music.module.scan.ScanHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicScanner {

    private static final String TAG = "ScanTask";

    private static boolean isValidTrack(MediaItem mediaItem) {
        // A duration of 9999 is rejected and 10000 passes.
        if (mediaItem.duration < 10000) {
            return false;
        }

        // This runs before the extension check, so a null or empty path returns false without
        // reaching toUpperCase.
        if (TextUtils.isEmpty(mediaItem.path)) {
            return false;
        }

        // Upper-casing first makes the check case-insensitive, so ".mp2" and ".MP2" are both
        // excluded.
        if (mediaItem.path.toUpperCase().endsWith(".MP2")) {
            return false;
        }

        return true;
    }

    public static List<MediaItem> scanLocalAudio(Context context, MediaItemComparator comparator) {

        ArrayList<MediaItem> musicList = new ArrayList<>();

        ScanHelper scanHelper = new ScanHelper(0L);
        scanHelper.loadMedia(context, ScanHelper.MEDIA_TYPE.MEDIA_TYPE_FROM_MEDIASTORE, ScanHelper.BROWSE_TYPE.AUDIO);
        int dirCount = scanHelper.getGroupCount();
        for (int dirIndex = 0; dirIndex < dirCount; dirIndex++) {
            List<ExtMediaItem> itemList = scanHelper.getGroup(dirIndex).mediaItems;
            for (MediaItem mediaitem : itemList) {
                if (isValidTrack(mediaitem)) {
                    musicList.add(mediaitem);
                }
            }
        }
        scanHelper.release();
        Collections.sort(musicList, comparator);
        return musicList;
    }

    /**
     * Sorts the given list in place, while scanLocalAudio sorts a list it builds itself.
     */
    public static void sortMediaItems(List<MediaItem> mediaItems, MediaItemComparator comparator) {

        Collections.sort(mediaItems, comparator);
    }
}
