// Stand-in for the file picker library's camera capture helper (droidninja filepicker), which the
// build cannot take from a registry. Only the members the app calls; written from its caller.
package droidninja.filepicker.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class ImageCaptureManager {
    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    /**
     * An intent that asks a camera app to write a photo into a new file, or null when no camera
     * app is installed. The file is created first, so a storage failure throws.
     */
    public Intent createImageCaptureIntent(Context context) throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        currentPhotoPath = image.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", image);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Adds the captured photo to the media store, so a reload of the gallery lists it. */
    public void onImageCaptured() {
        if (currentPhotoPath != null) {
            MediaScannerConnection.scanFile(context, new String[]{currentPhotoPath}, null, null);
        }
    }

    public void release() {
        currentPhotoPath = null;
    }
}
