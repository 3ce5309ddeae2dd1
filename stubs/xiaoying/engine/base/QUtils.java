// Stand-in for the native video engine's xiaoying.engine.base.QUtils (no registry serves it): media facts read
// with Android's own decoders; preprocessing copies the image unchanged.
package xiaoying.engine.base;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import xiaoying.engine.QEngine;
import xiaoying.engine.storyboard.QStoryboard;

public class QUtils {

    public static class PreprocessArgs {
        public int type;
        public int mode;
        public int targetWidth;
        public int targetHeight;
        public int targetHeadSize;
        public Geo geo = new Geo();
        public Point anchor = new Point();

        /** The face (or mask) box in the source image and the jaw point; headWidth widens it. */
        public static class Geo {
            public int x;
            public int y;
            public int width;
            public int height;
            public int headWidth;
            public Point jaw = new Point();
        }

        public static class Point {
            public int x;
            public int y;
        }
    }

    public static class QVideoImportFormat {
        public int mWidth;
        public int mHeight;
    }

    public static QVideoInfo getVideoInfo(QEngine engine, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            return new QVideoInfo(options.outWidth, options.outHeight, 0);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return new QVideoInfo(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                    parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (RuntimeException e) {
            return new QVideoInfo(0, 0, 0);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 0 when the file can be read. */
    public static int isFileEditable(QEngine engine, String path, int flag) {
        return getVideoInfo(engine, path) != null ? 0 : 2;
    }

    public static int GetGopTime(QEngine engine, String path) {
        return 0;
    }

    /** This stand-in has no hardware encoder. */
    public static boolean QueryHWEncCap(QEngine engine, int codec, int width, int height) {
        return false;
    }

    /** No import format is known here. */
    public static QVideoImportFormat TransformVImportFormat(int format) {
        return null;
    }

    public static int calStoryboardFps(QStoryboard storyboard, int defaultFps) {
        return defaultFps;
    }

    public static int caculateVideoBitrate(Object context, int format, int fps, int width, int height,
                                           int encodeType, int encoder, int realTime) {
        return Math.max(0, width) * Math.max(0, height) * (fps > 0 ? fps : 30) / 8;
    }

    /** Copies the source image to the destination. */
    public static int preprocessImg(String modelDir, String srcPath, String dstPath, PreprocessArgs args) {
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return 0;
        } catch (Exception e) {
            return 2;
        }
    }
}
