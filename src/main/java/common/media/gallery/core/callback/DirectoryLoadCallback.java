package common.media.gallery.core.callback;

import java.util.List;

/**
 * Told, on the main thread, when MediaLoader.loadDirectories has grouped the device's media into
 * albums, and again when the media store changes afterwards.
 */
public interface DirectoryLoadCallback<T> {
    void onResult(List<T> directories);

    void onDataUpdate();
}
