/*
 * Holds the one working directory for composite files in a single instance, created through a
 * holder class on the first getInstance call. getWorkDir returns null until init runs. init
 * prefers the app's external files directory and falls back to the internal one, ensures a
 * trailing separator, appends "Composite/" and creates that directory. CompositeTask2.prepare
 * joins the template code straight onto this path.
 */
package app.composite.util;

import android.content.Context;
import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.FileUtils;

import java.io.File;

public class CompositePathConfig {

    private static final String DIR_NAME = "Composite/";

    private String workDir;

    private CompositePathConfig() {

    }

    public static CompositePathConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        private static final CompositePathConfig INSTANCE = new CompositePathConfig();

        private InstanceHolder() {

        }

        public static CompositePathConfig getInstance() {
            return INSTANCE;
        }
    }

    public String getWorkDir() {
        return workDir;
    }

    public void init(Context context) {
        String appFilePath = null;

        // 获取 外部 存储
        File externalFileDir = context.getExternalFilesDir(null);
        if (externalFileDir != null) {
            appFilePath = externalFileDir.getAbsolutePath();
            // The separator makes "Composite/" a subdirectory rather than a suffix of the last
            // path name.
            if (!TextUtils.isEmpty(appFilePath) && !appFilePath.endsWith(File.separator)) {
                appFilePath += File.separator;
            }
        }

        // 获取 内部 存储
        if (TextUtils.isEmpty(appFilePath)) {
            appFilePath = context.getFilesDir().getAbsolutePath();
            if (!appFilePath.endsWith(File.separator)) {
                appFilePath += File.separator;
            }
        }

        workDir = appFilePath + DIR_NAME;
        FileUtils.createDirs(workDir);
    }
}
