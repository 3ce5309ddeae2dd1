/*
 * Helpers shared by the segmenters. One converts a face rect, an optional jaw point and the
 * preprocess config into native preprocess arguments; the other copies a source image to a
 * timestamped JPEG path in the work directory.
 */
package app.engine.process;

import android.graphics.Point;

import app.engine.config.PreprocessConfig;
import app.engine.util.FileUtils;
import app.engine.util.ImageCopier;
import xiaoying.engine.base.QUtils;
import xiaoying.utils.QRect;

/**
 * Preprocessing helpers.
 */
public class PreprocessUtils {
    private static final String JPG_SUFFIX = ".jpg";

    /**
     * Builds the preprocess arguments from the face rect, the jaw point and the config.
     */
    public static QUtils.PreprocessArgs buildPreprocessArgs(QRect face, Point headConfig, PreprocessConfig preprocessConfig) {
        QUtils.PreprocessArgs args = new QUtils.PreprocessArgs();
        // Target type and size come from the config only when it is enabled and has a head
        // section; otherwise the args keep their defaults, and the segmenters treat a zero target
        // width or height as no resize.
        if (preprocessConfig.enabled) {
            if (preprocessConfig.head != null) {
                args.type = preprocessConfig.head.type;
                args.targetHeight = preprocessConfig.head.height;
                args.targetWidth = preprocessConfig.head.width;
                args.targetHeadSize = preprocessConfig.head.headSize;
            }
        }

        args.geo.x = face.left;
        args.geo.y = face.top;
        // Edges become origin and size: left 10 and right 110 give width 100.
        args.geo.height = face.bottom - face.top;
        args.geo.width = face.right - face.left;
        if (headConfig != null) {//offset for jaw.
            args.geo.jaw.x = headConfig.x;
            args.geo.jaw.y = headConfig.y;
        }

        if (preprocessConfig.anchor != null) {
            args.anchor.x = preprocessConfig.anchor.x;
            args.anchor.y = preprocessConfig.anchor.y;
        }
        return args;
    }

    public static String buildTempRotatePath(String sourcePath, String workDir) {
        String tempRotatePath = workDir + "temp_rotate-"
                + System.currentTimeMillis() + FileUtils.getExtension(sourcePath) + JPG_SUFFIX;
        return ImageCopier.copyTo(sourcePath, tempRotatePath);
    }
}
