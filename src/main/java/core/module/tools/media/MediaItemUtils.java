package core.module.tools.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

import java.io.File;

import core.shared.utils.common.media.AudioUtils;

/**
 * Fills a MediaItem from its file.
 */
public class MediaItemUtils {

    /**
     * Sets the title (the file's tags, else its name), artist, length and date of item.path, and
     * where it came from (from: 1 online, 2 the user's).
     */
    public static void fillItem(Context context, MediaItem item, int from) {
        File file = new File(item.path);
        String title = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(item.path);
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            item.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        } catch (RuntimeException e) {
            // no tags: the file name stands
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
        item.title = title == null || title.isEmpty() ? file.getName() : title;
        item.displayTitle = item.title;
        item.duration = AudioUtils.getDuration(item.path);
        item.date = file.lastModified();
        item.from = from;
    }
}
