package commonutils.app;

import java.io.File;

import appcontext.AppContextHolder;

/**
 * The engine's working folders in the app's private storage, each ending with a separator.
 */
public class StoragePaths {

    public static final String CACHE_DIR = AppContextHolder.getContext().getCacheDir().getAbsolutePath() + File.separator;

    public static final String TEMP_DIR = CACHE_DIR + "temp" + File.separator;
}
