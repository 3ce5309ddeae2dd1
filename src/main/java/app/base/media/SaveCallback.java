/*
 * Receives the storage path of a file once saveToGallery has written it.
 */
package app.base.media;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

public interface SaveCallback {
    void onFileSaved(@NotNull String path);
}
