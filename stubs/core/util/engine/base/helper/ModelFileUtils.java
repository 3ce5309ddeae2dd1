// Stand-in for the on-device AI SDK's core.util.engine.base.helper.ModelFileUtils (no registry serves it; its native models cannot run here).
package core.util.engine.base.helper;

import android.content.res.AssetManager;
import com.dordeno.mobile.component.common.ModelInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.json.JSONException;

public class ModelFileUtils {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isDirectory(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    public static String getParentDirName(String path) {
        File parent = path == null ? null : new File(path).getParentFile();
        return parent == null ? null : parent.getName();
    }

    public static boolean createDir(String path) {
        return path != null && (new File(path).isDirectory() || new File(path).mkdirs());
    }

    public static boolean deleteDir(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean copyAssetFile(String assetPath, String destPath, AssetManager assets) {
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The model description of data.json; none is known to this stand-in, so null (no model). */
    public static ModelInfo parseModelInfo(InputStream in) throws IOException, JSONException {
        if (in != null) {
            in.close();
        }
        return null;
    }
}
