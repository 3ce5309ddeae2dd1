// Stand-in for the on-device AI SDK's aibase.fileutil.FileUtils (no registry serves it).
package aibase.fileutil;

import java.io.File;

public class FileUtils {
    public static boolean isExistingFile(String path) {
        return path != null && new File(path).isFile();
    }
}
