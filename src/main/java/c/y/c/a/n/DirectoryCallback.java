package c.y.c.a.n;

import java.util.List;

/**
 * Told, on the main thread, when the picker's media loader starts and when it has grouped the
 * device's media into folders.
 */
public interface DirectoryCallback<T> {
    void onStart();

    void onDirsLoaded(List<T> directories);
}
