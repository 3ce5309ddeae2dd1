package callback;

import java.util.List;

/**
 * Told, on the main thread, when MediaLoader.scanMedia has grouped the device's media into albums.
 */
public interface DirectoryCallback<T> {
    void onLoaded(List<T> dirs);

    void onFailed();
}
