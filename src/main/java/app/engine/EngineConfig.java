package app.engine;

import android.text.TextUtils;

import java.io.File;

import appcontext.AppContextHolder;

public final class EngineConfig {

    // Build type: release
    public static final String packageName = "com.dordeno.engine.component.enginebasic";
    /**
     * Deprecated alias that holds the same value as packageName.
     */
    @Deprecated()
    public static final String legacyPackageName = "com.dordeno.engine.component.enginebasic";
    public static final String buildType = "release";
    public static final boolean debugEnabled = false;

    /**
     * An empty string or -1 is the unset value for key, id and path.
     */
    public static final String defaultKey = "";
    public static final int invalidId = -1;
    public static final String defaultPath = "";

    /**
     * Where the pre-processing writes its files (created when missing).
     */
    public static String getWorkDir() {
        return dir(AppContextHolder.getContext().getCacheDir(), "engine");
    }

    /**
     * Where the AI models are kept (created when missing).
     */
    public static String getModelDir() {
        return dir(AppContextHolder.getContext().getFilesDir(), "models");
    }

    /**
     * The path of an existing file, as given or inside the work folder; null when neither exists.
     */
    public static String resolvePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (new File(path).isFile()) {
            return path;
        }
        File inWork = new File(getWorkDir(), path);
        return inWork.isFile() ? inWork.getAbsolutePath() : null;
    }

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
