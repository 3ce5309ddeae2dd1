package app.engine.util;

/**
 * Path pieces used to name the pre-processing's temporary files.
 */
public class PathUtils {

    /**
     * "-" and the file's name without extension, so that files made from one source stay
     * recognisable: "a/b.jpg" gives "-b".
     */
    public static String getNameSuffix(String path) {
        return "-" + FileUtils.getBaseName(path);
    }
}
