package app.engine.util;

/**
 * Copies a source image to a working path.
 */
public class ImageCopier {

    /**
     * The target path when the copy was made, else null.
     */
    public static String copyTo(String sourcePath, String targetPath) {
        FileUtils.makeDirs(FileUtils.getParent(targetPath));
        return FileUtils.copyFile(sourcePath, targetPath) ? targetPath : null;
    }
}
