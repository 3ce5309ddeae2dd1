package engine.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures before they are uploaded: each picture larger than the threshold (in KB) is
 * scaled so that its longer side is at most maxSideSize and written as JPEG at the given quality
 * into the cache folder; smaller ones, and all when disabled, are used as they are. get() answers
 * one file per input, in order.
 */
public class ImageCompressor {

    private static final int DEFAULT_QUALITY = 80;

    private final Context context;
    private List<String> paths = new ArrayList<>();
    private int threshold;
    private int quality = DEFAULT_QUALITY;
    private int maxSideSize;
    private int compressStrategy;
    private boolean enabled;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(List<String> paths) {
        this.paths = paths;
        return this;
    }

    public ImageCompressor setThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    /** 1 to 100; 0 keeps the default. */
    public ImageCompressor setQuality(int quality) {
        if (quality > 0) {
            this.quality = Math.min(quality, 100);
        }
        return this;
    }

    /** 0: the size is kept. */
    public ImageCompressor setMaxSideSize(int maxSideSize) {
        this.maxSideSize = maxSideSize;
        return this;
    }

    /** 1: PNG pictures stay PNG; otherwise every compressed picture becomes JPEG. */
    public ImageCompressor setCompressStrategy(int compressStrategy) {
        this.compressStrategy = compressStrategy;
        return this;
    }

    public ImageCompressor setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public List<File> get() throws IOException {
        List<File> out = new ArrayList<>();
        for (String path : paths) {
            out.add(compress(new File(path)));
        }
        return out;
    }

    private File compress(File source) throws IOException {
        if (!enabled || source.length() <= threshold * 1024L) {
            return source;
        }
        byte[] data = Files.readAllBytes(source.toPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSideSize > 0 && side > maxSideSize) {
            float scale = maxSideSize / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        boolean png = compressStrategy == 1 && "image/png".equals(bounds.outMimeType);
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        File target = new File(dir, System.nanoTime() + (png ? ".png" : ".jpg"));
        try (FileOutputStream os = new FileOutputStream(target)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, os);
        }
        return target;
    }
}
